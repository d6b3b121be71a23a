package unnamed

import androidx.core.content.edit

/**
 * The ad code's no-argument callbacks: kinds 21 and 22 mark the first-open banner and native
 * load as tracked; the others do nothing.
 */
class AdCallback(val kind: Int) : ConsentCallbackInvoker {
    override fun invoke(): Any? {
        when (kind) {
            21 -> Analytics.preferences.edit { putBoolean("has_tracking_first_open_banner", true) }
            22 -> Analytics.preferences.edit { putBoolean("has_tracking_first_open_native", true) }
        }
        return Unit
    }
}
