package unnamed

/** The preferences data store the app keeps. */
typealias StoreHolder = androidx.datastore.core.DataStore<Prefs>
