package unnamed

import androidx.lifecycle.Observer

/** LiveData observer (and AdEventCallback) that hands every value to [function]; [kind] tells the call sites apart. */
class IndexedRunnable(val kind: Int, val function: (Any?) -> Any?) : Observer<Any?>, AdEventCallback {
    /**
     * Both entry points do the same thing, and the function's result is dropped.
     */
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun accept(value: Any?) {
        function(value)
    }
}
