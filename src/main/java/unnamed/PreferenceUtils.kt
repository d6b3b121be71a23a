package unnamed

import android.content.Context
import android.content.SharedPreferences

/** Settings' access to the app's default preferences. */
object PreferenceUtils {
    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences = PreferenceStore.of(context)
}
