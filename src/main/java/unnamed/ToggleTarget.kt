package unnamed

/** What PageChangeRelay kind 1 switches off when the pager scrolls or selects a page. */
interface ToggleTarget {
    /**
     * false turns the target off while the pager moves.
     */
    fun setActive(active: Boolean)
}
