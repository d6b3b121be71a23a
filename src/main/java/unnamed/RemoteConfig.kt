package unnamed

import android.content.SharedPreferences
import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

/**
 * The app's view of Firebase Remote Config: a value stored in [localPreferences] (the debug
 * "local_config" overrides) wins over the remote one. After each fetch every source in [sources]
 * re-reads its keys.
 */
object RemoteConfig {
    @JvmField val sources = ArrayList<AdConfigSource>()
    @JvmField val entries = sources
    var localPreferences: SharedPreferences? = null
    @JvmStatic var delayMs: Long = 0L
        private set

    private fun local(key: String): String? = localPreferences?.all?.get(key)?.toString()

    @JvmStatic
    fun getString(key: String): String = local(key) ?: Firebase.remoteConfig.getString(key)

    fun getConfigJson(key: String): String? = getString(key)

    fun getValue(key: String): Any = getString(key)

    fun getBoolean(key: String): Boolean = local(key)?.toBoolean() ?: Firebase.remoteConfig.getBoolean(key)

    fun isEnabled(key: String): Boolean = getBoolean(key)

    fun getLong(key: String): Long = local(key)?.toDoubleOrNull()?.toLong() ?: Firebase.remoteConfig.getLong(key)

    fun getNumber(key: String): Double = local(key)?.toDoubleOrNull() ?: Firebase.remoteConfig.getDouble(key)

    /** Share of the screen height a native ad's media view may take. */
    fun getNativeMediaHeightRatio(): Double = getNumber("native_ads_height_ratio")

    fun getRatio(): Double = getNativeMediaHeightRatio()

    fun setDelayMs(ms: Long) {
        delayMs = ms
    }

    /** Fetches and activates; [debug] skips the minimum fetch interval (otherwise an hour). */
    fun fetch(debug: Boolean): Task<Boolean> = fetch(if (debug) 0L else 3600L)

    fun fetch(minIntervalSecs: Long): Task<Boolean> {
        val config = Firebase.remoteConfig
        return config.fetch(minIntervalSecs).onSuccessTask { config.activate() }
            .addOnCompleteListener { task -> sources.toList().forEach { it.applyRemoteConfig(task.isSuccessful) } }
    }
}

typealias AppConfig = RemoteConfig
