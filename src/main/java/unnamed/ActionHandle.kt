package unnamed

/** A pending action that MainActivity runs later (SwitchTask kind 5). */
fun interface ActionHandle {
    /**
     * Called when MainActivity runs the pending action.
     */
    fun perform()
}
