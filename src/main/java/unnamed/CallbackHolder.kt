package unnamed

/** A two-argument callback (Kotlin's Function2), such as an HTTP status and body. */
fun interface CallbackHolder {
    /**
     * Both arguments are non-null Any, so Kotlin callers cannot pass null.
     */
    fun invoke(p1: Any, p2: Any)
}
