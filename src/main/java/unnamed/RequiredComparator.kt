/*
 * Orders requirement items so that required ones come first.
 */
package unnamed

import kotlin.Comparator

class RequiredComparator : Comparator<RequirementItem> {
    override fun compare(a: RequirementItem, b: RequirementItem): Int {
        // The arguments are swapped, so true sorts before false.
        return compareValues(b.isRequired(), a.isRequired())
    }
}
