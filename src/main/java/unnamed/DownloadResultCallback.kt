package unnamed

/** The result of a download step: the item on success, or null and an error code. */
typealias DownloadResultCallback = (DownloadItem?, String?) -> Unit
