package unnamed

import android.content.SharedPreferences

/** The "dev_pref" store (advertising id and other developer values). */
object DevPrefs {
    /**
     * Must be assigned before first use, or reading it throws
     * UninitializedPropertyAccessException.
     */
    @JvmStatic
    lateinit var preferences: SharedPreferences
}
