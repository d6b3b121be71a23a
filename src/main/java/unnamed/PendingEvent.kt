package unnamed

/** A queued navigation event and the handler that completes it. */
class PendingEvent(@JvmField val direction: Int, @JvmField val handler: EventHandler)
