package unnamed

/** Errors for elements an iterator should not have given. */
object IteratorErrors {
    /** Takes the next element and gives the error to throw for it. */
    @JvmStatic
    fun next(iterator: Iterator<*>): Throwable = IllegalStateException("Unexpected element: " + iterator.next())
}
