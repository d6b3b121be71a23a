package unnamed

import okhttp3.internal.http2.Huffman

/** The HPACK Huffman code (RFC 7541 appendix B): each symbol's code and its length in bits, as okhttp holds them. */
object HuffmanTables {
    @JvmField
    val codes: IntArray = table("CODES") as IntArray

    @JvmField
    val codeBits: ByteArray = table("CODE_BIT_COUNTS") as ByteArray

    /**
     * Reads okhttp's private static arrays by reflection. A renamed field throws on first access
     * to this object.
     */
    private fun table(name: String): Any =
        Huffman::class.java.getDeclaredField(name).apply { isAccessible = true }.get(null)
}
