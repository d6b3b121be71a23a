/*
 * Wraps an ei1, forwarding e, f and c to it, and counts two wrappers as equal only when their
 * delegates are equal and h31.j gives the same value for both classifiers.
 */
package unnamed

class KTypeWrapper(val delegate: ei1) : ei1 {
    override fun e(): mh1? = delegate.e()
    override fun f(): List<qj2> = delegate.f()
    override fun c(): Boolean = delegate.c()

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        val otherDelegate = (other as? KTypeWrapper)?.delegate
        // If other is not a wrapper, otherDelegate is null and it never equals this. Equal
        // wrappers share equal delegates, so hashCode on the delegate stays consistent with
        // equals.
        if (delegate != otherDelegate) return false
        val thisClassifier = delegate.e()
        if (thisClassifier !is mh1) return false
        val otherClassifier = (other as? ei1)?.e()
        if (otherClassifier == null || otherClassifier !is mh1) return false
        if (h31.j(
                thisClassifier
            ) != h31.j(otherClassifier)
        ) {
            return false
        }
        return true
    }

    override fun hashCode(): Int = delegate.hashCode()

    override fun toString(): String {
        return "KTypeWrapper: $delegate"
    }
}
