package unnamed

/** okhttp's adapter over a platform OpenSSLSocketImpl class. */
typealias PlatformSocketAdapter = okhttp3.internal.platform.android.AndroidSocketAdapter
