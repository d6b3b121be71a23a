package unnamed

/** Wraps a comparator; kind 5 reverses its order (the highest first). */
class WrappedComparator<T>(private val comparator: Comparator<T>, private val kind: Int) : Comparator<T> {
    /**
     * Only kind 5 reverses; any other kind keeps the wrapped order.
     */
    override fun compare(a: T, b: T): Int = if (kind == 5) comparator.compare(b, a) else comparator.compare(a, b)
}
