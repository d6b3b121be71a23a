package unnamed

/** A data store state that holds a read value (androidx.datastore-core's internal Data). */
class DataState(val value: Any?, version: Int) : StoreState(version)
