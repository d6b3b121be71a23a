package unnamed

/** A part of the app that adds remote-config defaults and re-reads its keys once a fetch ends. */
interface AdConfigSource {
    fun getDefaults(): Map<String, Any?>

    fun applyRemoteConfig(success: Boolean)
}

/**
 * Another name for the same interface. Either name may be used.
 */
typealias RemoteDefaultsSource = AdConfigSource
