package unnamed

/** The datastore string-set preference message, served by datastore-preferences. */
typealias StringSetProto = androidx.datastore.preferences.PreferencesProto.StringSet
