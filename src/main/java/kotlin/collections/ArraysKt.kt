/*
 * Exposes static one-letter entry points that forward to Kotlin standard-library array helpers for
 * range copies, fills and string joins; none of them keeps state. Methods that take defaultsMask
 * call the $default variant, where each set bit replaces one parameter with its default.
 */
package kotlin.collections

import java.io.IOException
import unnamed.AdFailureCallback
import unnamed.ArrayFillValue
import unnamed.RangeFillValue

object ArraysKt : ArraysKt___ArraysKt() {

    /**
     * Copies source[startIndex until endIndex] into destination starting at destinationOffset.
     * E.g. start 2, end 5, offset 0 writes three elements to destination[0..2]. An out-of-range
     * index throws. The parameters come in a different order from the call.
     */
    @JvmStatic
    fun j(destinationOffset: Int, startIndex: Int, endIndex: Int, source: IntArray, destination: IntArray) {
        ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex)
    }

    @JvmStatic
    fun k(source: ByteArray, destination: ByteArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
        ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex)
    }

    @JvmStatic
    fun l(source: LongArray, destination: LongArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
        ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex)
    }

    /**
     * In this signature destination comes after destinationOffset.
     */
    @JvmStatic
    fun m(source: Array<Any?>, destinationOffset: Int, destination: Array<Any?>, startIndex: Int, endIndex: Int) {
        ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex)
    }

    @JvmStatic
    fun n(source: ShortArray, destination: ShortArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
        ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex)
    }

    // defaultsMask selects which arguments fall back to their default values
    @JvmStatic
    fun o(endIndex: Int, defaultsMask: Int, source: IntArray, destination: IntArray) {
        // Mask bits 2 and 4 default the offset and start, which are already 0 here. Bit 8 replaces
        // endIndex with source.size, so mask 8 copies all of source.
        ArraysKt___ArraysJvmKt.`copyInto$default`(source, destination, 0, 0, endIndex, defaultsMask, null)
    }

    @JvmStatic
    fun p(source: ByteArray, startIndex: Int, endIndex: Int, destination: ByteArray) {
        // Mask 2 only defaults destinationOffset, which is 0 anyway.
        ArraysKt___ArraysJvmKt.`copyInto$default`(source, destination, 0, startIndex, endIndex, 2, null)
    }

    @JvmStatic
    fun q(source: Array<Any?>, destination: Array<Any?>, endIndex: Int, defaultsMask: Int) {
        ArraysKt___ArraysJvmKt.`copyInto$default`(source, destination, 0, 0, endIndex, defaultsMask, null)
    }

    @JvmStatic
    fun r(array: Array<Any?>, value: RangeFillValue, fromIndex: Int, toIndex: Int) {
        // Sets array[fromIndex until toIndex]; e.g. 1 and 3 fill slots 1 and 2.
        ArraysKt___ArraysJvmKt.fill(array, value, fromIndex, toIndex)
    }

    @JvmStatic
    fun s(array: Array<Any?>, value: ArrayFillValue) {
        // Mask 6 defaults both bounds, so every slot receives value.
        ArraysKt___ArraysJvmKt.`fill$default`(array, value, 0, 0, 6, null)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun t(
        source: ByteArray,
        separator: String?,
        prefix: String?,
        postfix: String?,
        transform: AdFailureCallback?,
        defaultsMask: Int
    ): String {
        return ArraysKt___ArraysKt.`joinToString$default`(source, separator, prefix, postfix, 0, null, transform, defaultsMask, null)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun u(array: Array<Any?>): String {
        // Mask 63 defaults all six options, so elements are joined with ", " and no prefix or
        // postfix, e.g. "1, a".
        return ArraysKt___ArraysKt.`joinToString$default`(array, null, null, null, 0, null, null, 63, null)
    }
}
