/*
 * parseUrl clears html and replaces loadLatch, posts the WebView load to the main thread, and
 * returns what HlsDownloadCoroutine kind 3 yields for the link. Whether that returns or throws, a
 * second post destroys the WebView. parseHtml keeps no state and turns page HTML into items.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import android.webkit.WebViewClient
import com.video.downloader.VideoDownloaderApplication
import com.video.downloader.factory.facebook.FBMediaParser
import java.util.concurrent.CountDownLatch
import java.util.regex.Pattern
import org.json.JSONObject

/**
 * The Facebook parser. The link is opened in a WebView, which carries the session the login
 * screen left in the cookies; the page's JavaScript bridge (FBMediaParser.FacebookJSWebContent)
 * hands its HTML back and releases [loadLatch], and the DASH representations in that HTML become
 * the streams.
 */
class FacebookMediaParser : MediaParser() {
    @Volatile
    var html: String? = null

    @Volatile
    var loadLatch: CountDownLatch = CountDownLatch(1)

    private var webView: WebView? = null

    override fun getSiteName(): String = "facebook"

    override fun matchesUrl(url: String): Boolean = URL_PATTERN.matcher(url).matches()

    override suspend fun parseUrl(url: String): MediaParseResult {
        html = null
        // A latch opens only once, so each call needs a fresh one; a latch already released for an
        // earlier page would not wait again.
        loadLatch = CountDownLatch(1)
        val main = Handler(Looper.getMainLooper())
        // WebViews must be built and used on the main thread.
        main.post { load(url) }
        try {
            return HlsDownloadCoroutine(3, this, url).invokeSuspend() as MediaParseResult
        } finally {
            // This is also posted, since the WebView lives on the main thread; finally runs it
            // after a failure or cancellation too.
            main.post { webView?.destroy(); webView = null }
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun load(url: String) {
        val view = WebView(VideoDownloaderApplication.instance!!)
        view.settings.javaScriptEnabled = true
        view.settings.domStorageEnabled = true
        view.addJavascriptInterface(FBMediaParser.Companion.FacebookJSWebContent(this), BRIDGE)
        view.webViewClient = object : WebViewClient() {
            override fun onPageFinished(page: WebView, pageUrl: String?) {
                page.evaluateJavascript("$BRIDGE.onPageFinished(document.documentElement.outerHTML)", null)
            }
        }
        webView = view
        view.loadUrl(url)
    }

    companion object {
        private const val BRIDGE = "FBMediaParser"
        /**
         * matches() needs the whole link and the domain must end the host, so m.facebook.com or
         * fb.watch pass, while a host where facebook.com is followed by another dot and label
         * fails.
         */
        private val URL_PATTERN = Pattern.compile("(?i)https?://([a-z0-9-]+\\.)*(facebook\\.com|fb\\.watch|fb\\.com)([/?#].*)?")
        private val REPRESENTATION = Regex("(?s)<Representation\\b([^>]*)>(.*?)</Representation>")
        private val ATTRIBUTE = Regex("([A-Za-z_:]+)=\"([^\"]*)\"")
        private val BASE_URL = Regex("(?s)<BaseURL>(.*?)</BaseURL>")

        /** The DASH representations in a Facebook page (its manifests sit escaped in JSON), one DownloadItem each. */
        fun parseHtml(html: String): MediaParseResult {
            val manifest = JsonParser.unescapeHtml(html)
            val items = ArrayList<DownloadItem>()
            val seen = HashSet<String>()
            for (m in REPRESENTATION.findAll(manifest)) {
                val representation = JSONObject()
                // Attributes of the opening tag, such as bandwidth="500", become string fields of
                // the JSON object.
                for (a in ATTRIBUTE.findAll(m.groupValues[1])) representation.put(a.groupValues[1], a.groupValues[2])
                BASE_URL.find(m.groupValues[2])?.let { representation.put("BaseURL", it.groupValues[1]) }
                val item = JsonParser.parseFacebookMediaInfo(representation) ?: continue
                // The key joins the video and audio URLs, so a repeated representation is kept
                // only once, the first time.
                if (seen.add(item.videoUrl + item.audioUrl)) items.add(item)
            }
            // With no usable representation, the result is an error with code no_media_found, not
            // an empty list.
            if (items.isEmpty()) return MediaUtils.createEmptyResult("", "no_media_found")
            return MediaParseResult(null, "", 0, items, null)
        }
    }
}
