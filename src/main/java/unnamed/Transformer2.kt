package unnamed

import com.google.android.datatransport.Event
import com.google.android.datatransport.TransportScheduleCallback

/** A datatransport Transport as the app's merged classes name it: schedules one event and reports the outcome to the callback. */
interface Transformer2 {
    /**
     * The outcome reaches transformCallback; the call itself returns nothing.
     */
    fun transform(response: Event<*>, transformCallback: TransportScheduleCallback)
}
