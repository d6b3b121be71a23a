/*
 * Context element, stored under the shared key TaskSource(25), that carries a name; equality,
 * hashing and toString depend only on that name.
 */
package unnamed

class CoroutineNameElement(
    @JvmField val name: String
) : ContextElementBase(KEY) {
    companion object {
        @JvmField
        val KEY = TaskSource(25)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CoroutineNameElement) return false
        return name == other.name
    }

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = "CoroutineName($name)"
}
