package unnamed

import java.io.File

/** A file cache whose [Loader] fills a cache file for a request (UiThreadDispatch kind 1). */
abstract class FileCache {
    abstract class Loader {
        /**
         * Each load writes into the given file for one request.
         */
        abstract fun load(file: File, request: FileRequest, cache: FileCache)

        companion object {
            /** The deferred load: [loader] fills [file] for [request] in [cache]. */
            @JvmStatic
            fun load(file: File, loader: Loader, request: FileRequest, cache: FileCache) =
                loader.load(file, request, cache)
        }
    }
}
