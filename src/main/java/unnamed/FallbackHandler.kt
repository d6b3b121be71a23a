package unnamed

/** Runs the default action when no input handles the event. */
class FallbackHandler(@JvmField val fallback: Runnable)
