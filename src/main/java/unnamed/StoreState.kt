package unnamed

/** A data store's state (androidx.datastore-core's internal State): the version it was read at. */
open class StoreState(val version: Int)
