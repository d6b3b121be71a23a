package unnamed

/** A datastore preference key. */
typealias PrefKey = androidx.datastore.preferences.core.Preferences.Key<Any?>
