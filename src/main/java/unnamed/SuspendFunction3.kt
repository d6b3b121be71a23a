package unnamed

/** A function of three arguments (Kotlin's Function3), as passed for cancellation handlers. */
interface SuspendFunction3 : Function3<Any?, Any?, Any?, Any?>
