package unnamed

/** datatransport's Uploader (its members are private there): the event store it uploads from and the store of client-health metrics. */
class SyncUploader(@JvmField val eventStore: ServiceBundle, @JvmField val metricsStore: ServiceBundle)
