package unnamed

/** Serializer of [T] values, described by [descriptor]. */
interface di1<T> {
    /**
     * Describes the serial form of the T values this serializer handles.
     */
    val descriptor: ip2
}
