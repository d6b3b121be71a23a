package unnamed

/** glide's load options. */
typealias ConvertOptions = com.bumptech.glide.load.Options
