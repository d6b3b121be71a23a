package unnamed

import com.google.android.gms.ads.nativead.NativeAd
import java.util.concurrent.atomic.AtomicBoolean

/** A native ad shown for a caller: its slot, the loaded [ad], and the caller's [listener] (MultiplexAdListener kind 2). */
class NativeWrapper(@JvmField val holder: AdSlotHolder, @JvmField val listener: AdEventListener) {
    /**
     * Starts null; readers must handle the case of no ad yet.
     */
    @JvmField var ad: NativeAd? = null
    /**
     * Starts false and is atomic, so all threads share one flag.
     */
    @JvmField val isLoading = AtomicBoolean(false)
}
