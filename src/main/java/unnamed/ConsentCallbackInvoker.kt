package unnamed

/** A no-argument callback (Kotlin's Function0), implemented by the merged lambda classes. */
fun interface ConsentCallbackInvoker : () -> Any?
