package unnamed

/** State of a pseudo-random generator: the last 32-bit value. */
class NoiseState(@JvmField var state: Int)
