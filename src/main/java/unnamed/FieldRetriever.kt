package unnamed

/**
 * A library step merged into DelayedResumeTask (kind 2) by R8, like the empty library lambdas
 * beside it; which library it came from is not known, and it returns nothing.
 */
object FieldRetriever {
    /**
     * The body is empty, so calling this has no effect.
     */
    fun retrieve() {
    }
}
