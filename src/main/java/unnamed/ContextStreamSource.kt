package unnamed

/** ExoPlayer's DefaultDataSource: a context's file, asset, content and raw sources over a base (HTTP) source. */
typealias ContextStreamSource = com.google.android.exoplayer2.upstream.DefaultDataSource
