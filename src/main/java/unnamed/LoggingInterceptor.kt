package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/** Logs each request's method and URL and the response code (okhttp's logging interceptor, basic level). */
class LoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        DebugLog.log("--> ${request.method} ${request.url}")
        val response = chain.proceed(request)
        DebugLog.log("<-- ${response.code} ${request.url}")
        return response
    }

    companion object {
        @JvmField
        val instance = LoggingInterceptor()
    }
}
