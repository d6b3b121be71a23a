package unnamed

/** The showcase's round cut-out. */
class CircleShape {
    var radius: Int = 0

    /** Grows the circle by [padding] pixels around its target. */
    fun applyPadding(padding: Int) {
        // Padding adds to the current radius, so applying it twice adds it twice.
        radius += padding
    }
}
