package unnamed

/** The datastore one preference value message, served by datastore-preferences. */
typealias PrefValue = androidx.datastore.preferences.PreferencesProto.Value
