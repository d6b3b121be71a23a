package unnamed

/** Shared throw helpers: each throws the named exception with the given message. */
object ErrorReporter {
    /** Rejects an argument or input. */
    @JvmStatic
    fun report(message: String): Nothing = throw IllegalArgumentException(message)

    /**
     * Like fail, this throws IllegalStateException; report, g, j and illegalArgument throw
     * IllegalArgumentException. The Nothing return type lets callers use these where a value is
     * expected.
     */
    @JvmStatic
    fun illegalState(message: String): Nothing = throw IllegalStateException(message)

    /** Fails an operation that the current state does not allow. */
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalStateException(message)

    /** Rejects an argument. */
    @JvmStatic
    fun g(message: String): Nothing = throw IllegalArgumentException(message)

    /** Rejects an argument. */
    @JvmStatic
    fun j(message: String): Nothing = throw IllegalArgumentException(message)

    /** Rejects an argument: the parts are joined into one message. */
    @JvmStatic
    fun illegalArgument(vararg parts: Any?): Nothing = throw IllegalArgumentException(parts.joinToString(""))
}
