package unnamed

/** Firebase datatransport's SchemaManager, as the event store receives it from its provider. */
interface ProvidedService
