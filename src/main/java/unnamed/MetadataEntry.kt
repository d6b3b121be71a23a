package unnamed

/** datatransport SQLiteEventStore's Metadata (private there): one name and value row of event_metadata. */
class MetadataEntry(@JvmField val name: String, @JvmField val value: String)
