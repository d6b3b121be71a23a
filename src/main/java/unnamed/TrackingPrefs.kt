package unnamed

/** The app analytics store and its counters (Analytics under the name the Home and back-press code use). */
typealias TrackingPrefs = Analytics
