/*
 * A descriptor named Point with one element x of kotlin.Int gives Point(x: kotlin.Int), and one
 * with no elements gives Point().
 */
package unnamed

/** Descriptor text helpers. */
object k42 {
    /** "name(element: elementName, ...)". */
    @JvmStatic
    fun X(descriptor: ip2): String =
        (0 until descriptor.d()).joinToString(", ", descriptor.h() + "(", ")") {
            descriptor.e(it) + ": " + descriptor.g(it).h()
        }
}
