package unnamed

import androidx.lifecycle.MutableLiveData

/** A LiveData that accepts values of type T: a MutableLiveData of T or of any supertype of T. */
typealias Observable<T> = MutableLiveData<in T>

/** Sets the value from any thread; observers get it on the main thread (LiveData.postValue). */
fun <T> MutableLiveData<in T>.post(value: T) = postValue(value)
