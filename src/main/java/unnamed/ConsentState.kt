package unnamed

/** Holds the outcome of MainActivity's consent request (kind 0); passed on to the app's consent result callback. */
class ConsentState(val kind: Int) : ConsentResultCallback {
    @Volatile
    var done: Boolean = false
    @Volatile
    var result: Any? = null

    override fun invoke(p1: Any?): Any? {
        // Only the first result is kept; later calls return without passing anything on.
        if (done) return Unit
        done = true
        result = p1
        // The flag is stored first, so the app callback below runs with ads already marked as
        // allowed.
        if (ConsentInfoHolder.canRequestAds()) ConsentInfoHolder.onCanRequestAds()
        ConsentInfoHolder.consentResultCallback?.invoke(p1)
        return Unit
    }
}
