package unnamed

import androidx.lifecycle.Observer

/** A LiveData observer written as accept(value). */
interface ResultListener : Observer<Any>, AdEventCallback {
    override fun accept(t: Any)
    /**
     * Forwards every LiveData change to accept, so implementers write only accept.
     */
    override fun onChanged(value: Any) = accept(value)
}
