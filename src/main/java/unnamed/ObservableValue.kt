package unnamed

import androidx.lifecycle.MutableLiveData

/** A LiveData holding one value, read with [current] and set with [update] from any thread. */
class ObservableValue<T>(initial: T) : MutableLiveData<T>(initial) {
    fun current(): T? = value
    @Suppress("UNCHECKED_CAST")
    fun currentValue(): T = value as T
    fun update(newValue: T) {
        // On the main thread the value applies at once; from other threads it is posted and
        // applies later.
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) value = newValue else postValue(newValue)
    }
    fun publish(newValue: T) = update(newValue)
    fun observe(owner: LifecycleOwnerRef, cb: AdEventCallback) = observe(owner, androidx.lifecycle.Observer<T> { cb.accept(it) })
}
