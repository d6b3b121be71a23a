package unnamed

/**
 * Firebase datatransport's SQLiteEventStore: its wall and uptime clocks, its configuration, its
 * schema manager and the provider of the package name.
 */
class ServiceBundle(
    @JvmField val wallClock: CapacityConfig,
    @JvmField val clock: TypedConfig,
    @JvmField val config: DefaultSettings,
    @JvmField val schemaManager: ProvidedService,
    @JvmField val packageName: ValueProvider
)
