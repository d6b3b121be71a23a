package unnamed

import androidx.appcompat.app.AppCompatDelegate

/** Applies the app-wide night mode (AppCompatDelegate.MODE_NIGHT_NO = 1, MODE_NIGHT_YES = 2). */
object NightModeController {
    @JvmStatic
    fun setNightMode(mode: Int) {
        // Sets the mode only on change, since a new mode can recreate running activities.
        if (AppCompatDelegate.getDefaultNightMode() != mode) {
            AppCompatDelegate.setDefaultNightMode(mode)
        }
    }
}
