package unnamed

import androidx.core.content.edit

/**
 * The ad code's no-argument callbacks: kinds 21 and 22 mark the first-open banner and native
 * load as tracked; 8 and 9 are the app-open show and dismiss of the resume show (DelayedResumeTask):
 * 8 records the show time and app-enter count in ads_pref; the others do nothing.
 */
class AdCallback(val kind: Int) : ConsentCallbackInvoker {
    override fun invoke(): Any? {
        when (kind) {
            8 -> {
                // Kind 8 raises the showing flag. Kind 9 only lowers it and keeps the stored time
                // and count.
                AdController.adShowing.set(true)
                AdController.appOpenShowTime = System.currentTimeMillis()
                AdController.appOpenShowEnterCount = AdController.appEnterCount
                // Writing both values to ads_pref lets them outlast the process.
                AdController.preferences.edit {
                    putLong("app_open_show_time", AdController.appOpenShowTime)
                    putLong("app_open_show_enter_count", AdController.appOpenShowEnterCount)
                }
            }
            9 -> AdController.adShowing.set(false)
            21 -> Analytics.preferences.edit { putBoolean("has_tracking_first_open_banner", true) }
            22 -> Analytics.preferences.edit { putBoolean("has_tracking_first_open_native", true) }
        }
        // Returns Unit for every kind, including unknown kinds, which do nothing.
        return Unit
    }
}
