/*
 * Answers three network questions: where a URL redirects, how large a remote file is, and whether
 * the device has a usable network. The two HTTP helpers open a fresh HttpURLConnection on each
 * call, share no state, and turn any exception into a fallback value (null or -1). The
 * connectivity check asks the ConnectivityManager and takes a different path depending on the API
 * level. The init block runs once, when the object is first accessed, before any of these methods
 * runs.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

object NetworkUtils {
    const val DEFAULT_FLAG = 0

    @JvmStatic
    fun getRedirectUrl(url: String): String? {
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            // Redirects are not followed, so the status and Location header come from the first
            // response; if redirects were followed, the final page's status would be read instead.
            connection.setInstanceFollowRedirects(false)
            val responseCode = connection.getResponseCode()
            // Covers the codes 300, 301, 302, 303, 307 and 308. Any other status, such as 200 or
            // 304, returns null, and so does a redirect that has no Location header.
            return if ((responseCode == 301 || responseCode == 302 || responseCode == 303 || responseCode == 300 || responseCode == 307 || responseCode == 308)
            ) connection.getHeaderField("Location") else null
        } catch (e: Exception) {
            return null
        }
    }

    @JvmStatic
    fun getContentLength(headers: HashMap<String, Any>, fileUrl: String): Long {
        try {
            val connection = URL(fileUrl).openConnection() as HttpURLConnection
            // A String value is sent as a header unchanged. A non-String value is used only when
            // its key is "cookies" in any letter case; it is then cast to a List, and each item
            // becomes its own Cookie header. A non-list value under that key throws, and the
            // method returns -1.
            for (header in headers.entries) {
                if (header.value is String) {
                    connection.addRequestProperty(header.key, header.value as String?)
                } else if ("cookies" == header.key.lowercase(Locale.getDefault())) {
                    for (cookie in header.value as List<*>) {
                        connection.addRequestProperty("Cookie", cookie.toString())
                    }
                }
            }
            // HEAD fetches only the headers, so no body is downloaded; the getHeaderField call
            // below is what sends the request.
            connection.setRequestMethod("HEAD")
            val contentLengthHeader = connection.getHeaderField("Content-Length")
            if (contentLengthHeader != null) {
                val length = IntParser.parseLongOrNull(contentLengthHeader)
                // Values below -1 are rejected and fall through to -1. For example, "-5" gives -1
                // and "1048576" gives 1048576.
                if (length != null && length >= -1) {
                    return length
                }
            }
        } catch (e: Exception) {
        }
        // -1 stands for an unknown size: a missing header, an unparsable value or any exception.
        return -1
    }

    // Builds a client once when the class loads; the instance is not kept
    init {
        val clientBuilder = okhttp3.OkHttpClient.Builder()
        val certificatePinner = okhttp3.CertificatePinner.Builder().build()
        clientBuilder.certificatePinner(certificatePinner)
        clientBuilder.interceptors().add(LoggingInterceptor.instance)
        clientBuilder.build()
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val cm =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                ?: return false

        // Below Android 10, the NetworkInfo path is used, and a network that is still connecting
        // counts as available.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val activeNetwork = cm.activeNetworkInfo
            return activeNetwork != null && activeNetwork.isConnectedOrConnecting
        } else {
            val network = cm.activeNetwork ?: return false
            val capabilities = cm.getNetworkCapabilities(network) ?: return false

            // From Android 10 on, only the transport type is checked, not whether the network
            // reaches the internet. A network with none of these four transports returns false.
            return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
        }
    }
}
