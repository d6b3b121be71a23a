package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

/** A descriptor that keeps the set of its element names. */
interface CachedNames {
    fun getElementNames(): Set<String>
}

/** The descriptor's element names: its own cached set when it keeps one, else a new set. */
fun SerialDescriptor.cachedNames(): Set<String> {
    // Returns the kept set itself, not a copy.
    if (this is CachedNames) return getElementNames()
    // Sized to elementsCount. Repeated element names collapse into one entry.
    val names = HashSet<String>(elementsCount)
    for (i in 0 until elementsCount) names.add(getElementName(i))
    return names
}
