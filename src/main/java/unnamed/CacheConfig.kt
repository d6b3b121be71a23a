package unnamed

import com.google.android.datatransport.runtime.time.Clock

/** datatransport's TransportRuntime (its members are private there): the event and uptime clocks and the scheduler events go to. */
class CacheConfig(
    @JvmField val eventClock: Clock,
    @JvmField val uptimeClock: Clock,
    @JvmField val scheduler: EventScheduler,
)
