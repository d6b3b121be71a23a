package unnamed

/** The empty default callback that an ad show is given when its caller passes none. */
class DefaultCallback(val kind: Int) : ConsentCallbackInvoker {
    /**
     * Does nothing and returns Unit; the kind is never read.
     */
    override fun invoke(): Any? = Unit
}
