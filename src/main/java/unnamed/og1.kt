package unnamed

/** An obfuscated singleton that TimeoutHolder's lazy kinds hand out as [b]; its library is not known. */
class og1 private constructor() {
    companion object {
        /**
         * The only instance; the private constructor allows no other.
         */
        @JvmField val b = og1()
    }
}
