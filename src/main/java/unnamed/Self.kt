package unnamed

/** Maps a value to another value of the same type. */
typealias Self<T> = suspend (T) -> T
