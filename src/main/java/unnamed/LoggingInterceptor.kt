package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/** The interceptor every app OkHttp client adds: logs each request with its response code through DebugLog. */
class LoggingInterceptor private constructor() : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        // This is logged only after proceed returns. A request that throws, such as on a timeout,
        // is never logged, and its exception passes on.
        DebugLog.log(request.method + " " + request.url + " -> " + response.code)
        return response
    }

    companion object {
        @JvmField val instance = LoggingInterceptor()
    }
}
