package unnamed

/** The owner of a dispatcher; target supplies the fallback action. */
class InputHost(@JvmField val target: Any?)
