package unnamed

/** okhttp's per-platform TLS socket adapter. */
typealias SslSocketAdapter = okhttp3.internal.platform.android.SocketAdapter
