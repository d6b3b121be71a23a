package unnamed

/** A DataStore read state (androidx.datastore State): the version of the data it holds. */
abstract class ResultBase(@JvmField val version: Int)
