package unnamed

/** Kind 27: Settings' row-click listener; it gets the clicked row's position and logs it. */
class IndexedCallback(val target: Any, val kind: Int) : ConsentResultCallback {
    override fun invoke(p1: Any?): Any? {
        // Other kinds do nothing; every kind returns Unit.
        if (kind == 27) DebugLog.log("settings row clicked: $p1")
        return Unit
    }
}
