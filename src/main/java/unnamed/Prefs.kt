package unnamed

/** A read-only set of datastore preferences. */
typealias Prefs = androidx.datastore.preferences.core.Preferences
