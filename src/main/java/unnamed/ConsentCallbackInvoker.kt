package unnamed

/** A function of no arguments (Kotlin's Function0) under the name the code uses. */
interface ConsentCallbackInvoker : () -> Any?
