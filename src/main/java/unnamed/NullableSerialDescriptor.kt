/*
 * Wraps a serial descriptor to present its nullable form. Every structural query forwards to the
 * delegate, while the name gains a trailing '?' and isNullable is fixed to true. Equality and
 * hashing depend only on the delegate.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind

class NullableSerialDescriptor(private val delegate: SerialDescriptor) : SerialDescriptor,
    CachedNames {
    /**
     * Computed once at construction, so a delegate named "Foo" yields "Foo?".
     */
    override val serialName: String = delegate.serialName + '?'
    override val isNullable: Boolean
        get() = true
    override val elementsCount: Int
        get() = delegate.elementsCount
    override val kind: SerialKind
        get() = delegate.kind
    override val annotations: List<Annotation>
        get() = delegate.annotations

    override fun getElementName(index: Int): String = delegate.getElementName(index)

    override fun getElementDescriptor(index: Int): SerialDescriptor = delegate.getElementDescriptor(index)

    override fun getElementAnnotations(index: Int): List<Annotation> = delegate.getElementAnnotations(index)

    override fun getElementIndex(name: String): Int = delegate.getElementIndex(name)

    override fun isElementOptional(index: Int): Boolean = delegate.isElementOptional(index)

    override val isInline: Boolean
        get() = delegate.isInline

    /**
     * The names are fetched once via cachedNames when the wrapper is built, and every
     * getElementNames call returns that same set.
     */
    private val elementNames = delegate.cachedNames()
    override fun getElementNames(): Set<String> = elementNames

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only another nullable wrapper can be equal, so a wrapper never equals its bare delegate.
        if (other !is NullableSerialDescriptor) return false

        if (delegate != other.delegate) return false

        return true
    }

    override fun hashCode(): Int {
        // This stays consistent with equals, and the factor usually keeps the wrapper's hash apart
        // from the delegate's own.
        return delegate.hashCode() * 31
    }

    override fun toString(): String {
        return "$delegate?"
    }
}
