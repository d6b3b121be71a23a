package unnamed

/** Serial descriptor (kotlinx.serialization's SerialDescriptor under its obfuscated member names). */
interface ip2 {
    val annotations: List<Annotation>
    /**
     * Compared by identity, e.g. against ix2.o for classes in n63.N.
     */
    val kind: g40
    /**
     * Not inline unless an implementation overrides this.
     */
    val isInline: Boolean
        get() = false

    /** Whether the element at [index] is optional. */
    fun i(index: Int): Boolean

    /** Index of the element named [name]. */
    fun c(name: String): Int

    /** Number of elements. */
    fun d(): Int

    /** Name of the element at [index]. */
    fun e(index: Int): String

    /** Annotations of the element at [index]. */
    fun f(index: Int): List<Annotation>

    /** Descriptor of the element at [index]. */
    fun g(index: Int): ip2

    /** Serial name. */
    fun h(): String
}
