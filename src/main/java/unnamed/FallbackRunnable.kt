package unnamed

/** The one-argument callback of an ad show or load: the loaded ad, or the reason it failed. */
typealias FallbackRunnable = ConsentResultCallback
