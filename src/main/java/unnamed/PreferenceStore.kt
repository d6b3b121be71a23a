package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/** The app's default preferences, where the settings screen keeps its options. */
object PreferenceStore {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun of(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
}
