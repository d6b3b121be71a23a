package unnamed

/** The state of a registry (MultiRoleHelper kind 13): its entries, those seen, its module and mode. */
class RegistryState {
    @JvmField
    var entries: ArrayList<Any>? = null

    @JvmField
    var seen: HashSet<Any>? = null

    @JvmField
    var descriptor: ModuleDescriptor? = null

    @JvmField
    var mode: Int = DEFAULT_MODE

    companion object {
        const val DEFAULT_MODE = 0
    }
}
