package unnamed

/** An item that is either required or optional; see RequiredComparator. */
interface RequirementItem {
    /**
     * False marks an optional item; the answer should stay stable while sorting.
     */
    fun isRequired(): Boolean
}
