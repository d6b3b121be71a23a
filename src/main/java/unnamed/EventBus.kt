package unnamed

/** A value that observers follow: the download lists of MediaDownloadManager. */
typealias EventBus<T> = androidx.lifecycle.MutableLiveData<T>
