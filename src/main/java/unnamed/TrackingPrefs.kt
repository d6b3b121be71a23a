package unnamed

/** Analytics under the names the download, home and back-press code use. */
typealias TrackingPrefs = Analytics
typealias AnalyticsLogger = Analytics
