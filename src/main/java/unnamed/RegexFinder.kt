package unnamed

/** Shared helpers. */
object RegexFinder {
    @JvmField
    val emptySerializers: Array<di1<*>> = arrayOf()

    /** Hash of a descriptor over its name, type parameters and element names and kinds. */
    @JvmStatic
    fun hashDescriptor(descriptor: ip2, typeParams: Array<ip2>): Int {
        var result = descriptor.h().hashCode()
        result = 31 * result + typeParams.contentHashCode()
        var namesHash = 1
        var kindHash = 1
        for (i in 0 until descriptor.d()) {
            namesHash = 31 * namesHash + descriptor.g(i).h().hashCode()
            kindHash = 31 * kindHash + descriptor.g(i).kind.hashCode()
        }
        result = 31 * result + namesHash
        return 31 * result + kindHash
    }
}
