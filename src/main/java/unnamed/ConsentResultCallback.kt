package unnamed

/** A one-argument callback (Kotlin's Function1), implemented by the merged lambda classes. */
fun interface ConsentResultCallback : (Any?) -> Any?
