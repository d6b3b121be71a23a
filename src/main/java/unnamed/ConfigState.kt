package unnamed

/** Whether the remote configuration has been fetched; each listener hears the new state. */
object ConfigState {
    @JvmField val listeners = ArrayList<ConsentResultCallback>()

    @Volatile
    private var ready = false

    @JvmStatic
    fun isReady(): Boolean = ready

    @JvmStatic
    fun setReady(value: Boolean) {
        ready = value
        // Iterates over a copy, so a listener can add or remove listeners while it is being
        // notified.
        listeners.toList().forEach { it.invoke(value) }
    }
}
