package unnamed

/** Show events of a full-screen ad from the mediation layer: shown, dismissed, or failed to show with a message. */
abstract class AdListener2 {
    abstract fun onAdShown(ad: Any?)

    abstract fun onAdDismissed(ad: Any?)

    /**
     * The message is nullable, so handlers need their own fallback text.
     */
    abstract fun onAdFailedToShow(ad: Any?, message: String?)
}
