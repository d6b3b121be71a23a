/*
 * Exposes static one-letter entry points that forward to Kotlin standard-library collection
 * helpers. Some of them fix arguments, such as dropping 5 elements or joining with newlines. Each
 * call stands alone, and the object keeps no state.
 */
package kotlin.collections

import unnamed.ConsentResultCallback
import unnamed.EntryFilter
import unnamed.EntryList
import unnamed.SortableEntry

object CollectionsKt : CollectionsKt___CollectionsKt() {

    @JvmStatic
    fun c(list: ArrayList<Any?>, elements: Array<Any?>) {
        CollectionsKt__MutableCollectionsKt.addAll(list, elements)
    }

    @JvmStatic
    fun d(collection: MutableCollection<Any?>, elements: Iterable<Any?>) {
        CollectionsKt__MutableCollectionsKt.addAll(collection, elements)
    }

    @JvmStatic
    fun e(list: List<SortableEntry>, element: SortableEntry): Int {
        // Mask 6 searches the whole list, which must already be sorted. A miss returns -(insertion
        // point) - 1, e.g. 4 in [1, 3, 5] gives -3.
        return CollectionsKt__CollectionsKt.`binarySearch$default`(list, element, 0, 0, 6, null)
    }

    @JvmStatic
    fun f(iterable: Iterable<Any?>): Int {
        // Returns the size for a Collection and 10 for any other Iterable.
        return CollectionsKt__IterablesKt.collectionSizeOrDefault(iterable, 10)
    }

    @JvmStatic
    fun g(list: ArrayList<Any?>): List<Any?> {
        // Skips the first 5 elements, so a list of 3 yields an empty list.
        return CollectionsKt___CollectionsKt.drop(list, 5)
    }

    @JvmStatic
    fun h(list: List<Any?>): List<Any?> {
        return CollectionsKt___CollectionsKt.dropLast(list, 1)
    }

    @JvmStatic
    fun i(set: Set<Any?>): Any? {
        // Null for an empty set; otherwise the first element in the set's iteration order.
        return CollectionsKt___CollectionsKt.firstOrNull(set)
    }

    @JvmStatic
    fun j(list: ArrayList<Any?>, builder: StringBuilder): Appendable {
        // Mask 124 keeps only the newline separator, so [a, b] appends a, newline, b to builder,
        // which is then returned.
        return CollectionsKt___CollectionsKt.`joinTo$default`(list, builder, "\n", null, null, 0, null, null, 124, null)
    }

    // defaultsMask selects which arguments fall back to their default values
    @JvmStatic
    fun k(
        iterable: Iterable<Any?>,
        separator: String?,
        prefix: String?,
        postfix: String?,
        transform: ConsentResultCallback?,
        defaultsMask: Int
    ): String {
        return CollectionsKt___CollectionsKt.`joinToString$default`(iterable, separator, prefix, postfix, 0, null, transform, defaultsMask, null)
    }

    @JvmStatic
    fun l(list: ArrayList<Any?>, comparator: Comparator<Any?>): Any? {
        // Null for an empty list.
        return CollectionsKt___CollectionsKt.maxWithOrNull(list, comparator)
    }

    @JvmStatic
    fun m(list: ArrayList<Comparable<Any?>>): Comparable<Any?>? {
        return CollectionsKt___CollectionsKt.`minOrNull_3`(list)
    }

    @JvmStatic
    fun n(iterable: Iterable<Any?>, element: ConsentResultCallback): List<Any?> {
        return CollectionsKt___CollectionsKt.minus(iterable, element)
    }

    @JvmStatic
    fun o(list: MutableList<Any?>, predicate: ConsentResultCallback) {
        // Changes the list in place, dropping each element the predicate accepts; p instead keeps
        // only those elements.
        CollectionsKt__MutableCollectionsKt.removeAll(list, predicate)
    }

    @JvmStatic
    fun p(list: EntryList, predicate: EntryFilter) {
        CollectionsKt__MutableCollectionsKt.retainAll(list, predicate)
    }

    @JvmStatic
    fun q(list: ArrayList<Any?>): Any? {
        // Null when the list is empty or has more than one element.
        return CollectionsKt___CollectionsKt.singleOrNull(list)
    }

    @JvmStatic
    fun r(list: ArrayList<Any?>, comparator: Comparator<Any?>) {
        CollectionsKt__MutableCollectionsJVMKt.sortWith(list, comparator)
    }

    @JvmStatic
    fun s(list: ArrayList<Boolean>): BooleanArray {
        // Builds a new array in list order.
        return CollectionsKt___CollectionsKt.toBooleanArray(list)
    }

    @JvmStatic
    fun t(list: ArrayList<Byte>): ByteArray {
        return CollectionsKt___CollectionsKt.toByteArray(list)
    }

    @JvmStatic
    fun u(list: List<Any?>): HashSet<Any?> {
        // Duplicates collapse, so [1, 1, 2] gives a set of size 2.
        return CollectionsKt___CollectionsKt.toHashSet(list)
    }

    @JvmStatic
    fun v(list: ArrayList<Int>): IntArray {
        return CollectionsKt___CollectionsKt.toIntArray(list)
    }

    @JvmStatic
    fun w(iterable: Iterable<Any?>, other: ArrayList<Any?>): List<Any?> {
        // Stops at the shorter input: [a, b, c] with [x, y] gives [(a, x), (b, y)].
        return CollectionsKt___CollectionsKt.zip(iterable, other)
    }
}
