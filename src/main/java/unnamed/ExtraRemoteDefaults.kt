/*
 * Decides per platform key whether a platform is supported, from a JSON object of flags. The flags
 * come from AdConfig.platformsJson and, once loaded, from the "supported_platforms" remote config
 * value. parseOverrides turns JSON into a key-to-Boolean map, overrides holds the current merged
 * map atomically, and applyRemoteConfig replaces that map. A key absent from every source counts
 * as supported.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference

object ExtraRemoteDefaults : AdConfigSource {

    val PLATFORM_NAMES = listOf(
        "facebook", "twitter", "tiktok", "instagram", "threads",
        "dailymotion", "pornhub", "xvideos", "vimeo", "reddit",
        "xnxx", "xhamster", "vlxx", "redgifs", "soundcloud",
        "snapchat", "telegram", "pinterest", "twitch",
        "capcut", "likee", "moj", "linkedin",
    )

    val PLATFORM_DOMAINS = mapOf(
        "facebook"    to "facebook.com",
        "twitter"     to "x.com",
        "tiktok"      to "tiktok.com",
        "instagram"   to "instagram.com",
        "threads"     to "threads.net",
        "dailymotion" to "dailymotion.com",
        "pornhub"     to "pornhub.com",
        "xvideos"     to "xvideos.com",
        "vimeo"       to "vimeo.com",
        "reddit"      to "reddit.com",
        "xnxx"        to "xnxx.com",
        "xhamster"    to "xhamster.com",
        "vlxx"        to "vlxx.moe",
        "redgifs"     to "redgifs.com",
        "soundcloud"  to "soundcloud.com",
        "snapchat"    to "snapchat.com",
        "telegram"    to "telegram.org",
        "pinterest"   to "pinterest.com",
        "twitch"      to "twitch.tv",
        "capcut"      to "capcut.com",
        "likee"       to "likee.video",
        "moj"         to "mojapp.in",
        "linkedin"    to "linkedin.com",
    )

    /**
     * Until applyRemoteConfig runs, this holds only the local JSON's flags.
     */
    val overrides = AtomicReference<Map<String, Boolean>>(parseOverrides(AdConfig.platformsJson))

    /**
     * Lookup order is the merged overrides, then a fresh parse of the local JSON, then true.
     */
    fun isSupported(platform: String): Boolean =
        overrides.get()[platform]
            ?: parseOverrides(AdConfig.platformsJson)[platform]
            ?: true

    fun parseOverrides(json: String?): Map<String, Boolean> {
        if (json.isNullOrBlank()) return emptyMap()
        return try {
            val parsed = JsonParser.parseJsonToMap(json)
            LinkedHashMap<String, Boolean>().apply {
                for ((key, value) in parsed) {
                    if (key.isBlank()) continue
                    // Numbers count as true when nonzero (0 gives false, 2 gives true). Strings
                    // count as true for "true" in any case or "1". Any other value type skips the
                    // key entirely.
                    val flag = when (value) {
                        is Boolean -> value
                        is Number -> value.toInt() != 0
                        is String -> value.equals("true", true) || value == "1"
                        else -> continue
                    }
                    put(key, flag)
                }
            }
        } catch (e: Throwable) {
            DebugLog.log("SupportedPlatforms parse error: " + e)
            emptyMap()
        }
    }

    /**
     * Registers the local JSON as the default for the remote key.
     */
    override fun getDefaults(): Map<String, String> =
        mapOf("supported_platforms" to AdConfig.platformsJson)

    override fun applyRemoteConfig(isOnline: Boolean) {
        val remoteValues = RemoteConfig.getString("supported_platforms")
        val remote = parseOverrides(remoteValues)
        // With map plus, remote entries win over local ones for the same key, and keys found only
        // locally remain. If the remote parse fails, the local flags stand alone.
        overrides.set(parseOverrides(AdConfig.platformsJson) + remote)
        DebugLog.log("SupportedPlatforms loaded ${remote.size} override(s) from remote config")
    }
}
