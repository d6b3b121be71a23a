package unnamed

/** Result of a channel receive: the element itself, or a [Failed] (a [Closed] one once closed). */
class ChannelResult<T>(@JvmField val holder: Any?)

/** Holder of a failed receive. */
open class Failed

/** Holder of a receive on a closed channel; [cause] is null for a normal close. */
class Closed(@JvmField val cause: Throwable?) : Failed()
