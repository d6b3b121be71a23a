package unnamed

/**
 * A source of remote-config keys: it gives the defaults of its keys, and reads its keys again when
 * the remote config has been fetched and applied.
 */
interface AdConfigSource {
    fun getDefaults(): Map<String, Any?>

    fun applyRemoteConfig(refresh: Boolean)
}
