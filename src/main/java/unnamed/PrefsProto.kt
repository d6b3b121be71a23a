package unnamed

/** The datastore preferences file message, served by datastore-preferences. */
typealias PrefsProto = androidx.datastore.preferences.PreferencesProto.PreferenceMap
