package unnamed

/** WorkManager's content Uri trigger (UriFlagKey is a copy of the same class). */
typealias ContentUri = androidx.work.Constraints.ContentUriTrigger
