package com.video.downloader.parsers

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import com.video.downloader.Launch
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketAddress
import java.net.URI
import java.security.KeyStore
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.ConscryptMode
import android.webkit.WebView
import com.video.downloader.factory.facebook.FBMediaParser
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.DownloadItem
import unnamed.FacebookMediaParser
import unnamed.HomeFragment
import unnamed.SourceResolver

/**
 * Link resolution from Home's Download, as a new user does it: the link is typed in Home's input and
 * Download is clicked; the qualities Home receives (its statusEvent) are checked. Every site is served
 * by [FakeWeb] on this machine: the app's HTTP clients reach the sites' hosts through a local proxy
 * (the JVM's default ProxySelector) whose tunnel ends at an HTTPS server with a test certificate for
 * those hosts, trusted for the run; the remote API (key api_endpoint) is pointed at a local URL
 * through the app's local remote-config overrides.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ParsersTest {
    private val web = FakeWeb

    /**
     * Only the pages, hits, API queries and API answer are cleared; the servers, proxy and trust
     * store last the whole run.
     */
    @Before
    fun serve() = web.reset()

    /** Writes the remote-config overrides a later start reads, then starts the app: Home shows. */
    private fun start(apiPatterns: List<String> = emptyList(), platforms: String = ON): HomeFragment {
        Launch.returningUser(RuntimeEnvironment.getApplication())
        val patterns = apiPatterns.joinToString(",") { "\"" + it.replace("\\", "\\\\") + "\"" }
        Launch.remoteValues(
            "api_endpoint" to web.apiUrl,
            "supported_urls" to "{\"api\":[$patterns]}",
            "supported_platforms" to platforms,
            "disabled_media_sources" to "{}",
        )
        val activity = Launch.start(Launch.intent(), 1).get()
        // Home may take several runs to show and resume; after 20 the test fails.
        repeat(20) {
            val home = activity.supportFragmentManager.findFragmentByTag("FragmentHome") as HomeFragment?
            if (home != null && home.isResumed) return home
            Launch.run(1)
        }
        error("Home did not show")
    }

    /** A new user's first Download: the app starts, [url] is typed in Home's input and Download clicked. */
    private fun download(url: String, apiPatterns: List<String> = emptyList()) = again(start(apiPatterns), url)

    /**
     * seconds defaults to 6; the Facebook test passes 1 so it can step in before the WebView
     * finishes.
     */
    private fun again(home: HomeFragment, url: String, seconds: Int = 6): HomeFragment {
        home.binding.urlInput.setText(url)
        home.binding.downloadButton.performClick()
        Launch.run(seconds)
        return home
    }

    /**
     * The remote switch that turns on the sites that are off by default (Facebook and Instagram are
     * off through the default disabled_media_sources, which start() empties).
     */
    private val ON = """{"pornhub":true,"vimeo":true,"xnxx":true,"vlxx":true}"""

    /**
     * The failure message dumps Home's state, cache and any dialog to tell why no result arrived.
     */
    @Suppress("UNCHECKED_CAST")
    private fun qualities(home: HomeFragment): List<String> =
        (home.statusEvent.value as List<DownloadItem>? ?: error("no result: resumed=${home.isResumed} loading=${home.loadingState.value} " +
            "input=${home.binding.urlInput.getText()} resume=${home.resumeEvent.value} error=${home.errorMessage.value} " +
            "cache=${SourceResolver.resultCache} dialog=${ShadowDialog.getLatestDialog()?.window?.decorView?.let { Launch.tree(it, "") }}")).map { it.resolution.ifEmpty { it.quality } + " " + it.videoUrl.ifEmpty { it.audioUrl } }

    @Test
    fun xnxx() {
        // Page keys are host plus path and query, without scheme.
        web.page("www.xnxx.com/video-abc123/a_clip", """<html><head><meta property="og:title" content="Clip"></head><body><script>
            html5player.setVideoTitle('A clip');
            html5player.setVideoUrlLow('https://cdn.xnxx.com/low.mp4');
            html5player.setVideoUrlHigh('https://cdn.xnxx.com/high.mp4');
            html5player.setVideoHLS('https://cdn.xnxx.com/hls.m3u8');
            </script></body></html>""")
        val home = download("https://www.xnxx.com/video-abc123/a_clip")
        assertEquals(listOf("SD https://cdn.xnxx.com/low.mp4", "HD https://cdn.xnxx.com/high.mp4"), qualities(home))
        assertEquals("A clip", SourceResolver.getCachedResult("https://www.xnxx.com/video-abc123/a_clip").streams[0].title)
    }

    @Test
    fun telegram() {
        // The key holds the embed query, and site() tries the full key before the bare path.
        web.page("t.me/somechannel/42?embed=1&single", """<div class="tgme_widget_message_owner_name"><span>Some channel</span></div>
            <a class="tgme_widget_message_video_player" href="#"><i class="tgme_widget_message_video_thumb" style="background-image:url('https://cdn.example.org/t.jpg')"></i>
            <video class="tgme_widget_message_video" src="https://cdn.example.org/t.mp4"></video><time class="tgme_widget_message_video_duration">1:05</time></a>""")
        val home = download("https://t.me/somechannel/42")
        assertEquals(listOf("Best https://cdn.example.org/t.mp4"), qualities(home))
        // A duration of 1:05 gives 65,000 ms.
        assertEquals(65000L, SourceResolver.getCachedResult("https://t.me/somechannel/42").streams[0].duration)
    }

    @Test
    fun capcut() {
        web.page("www.capcut.com/template-detail/a-template/7312345678901", """<html><script>window._ROUTER_DATA = {"loaderData":{"page":{"templateDetail":
            {"templateId":"7312345678901","title":"Template","videoUrl":"https:\/\/cdn.example.org\/cc.mp4","coverUrl":"https:\/\/cdn.example.org\/cc.jpg"}}}};</script></html>""")
        val home = download("https://www.capcut.com/template-detail/a-template/7312345678901")
        assertEquals(listOf("Best https://cdn.example.org/cc.mp4"), qualities(home))
    }

    @Test
    fun pornhub() {
        web.page("www.pornhub.com/view_video.php?viewkey=ph5f1", """<html><body data-video-title="A video"><script>
            var flashvars_123 = {"video_duration":"90","mediaDefinitions":[
            {"videoUrl":"https://cdn.example.org/480P_2000K_1.mp4","quality":"480"},
            {"videoUrl":"https://cdn.example.org/720P_4000K_1.mp4","quality":"720"},
            {"videoUrl":"https://cdn.example.org/1.mpd","quality":"1080"}]};
            </script></body></html>""")
        val home = download("https://www.pornhub.com/view_video.php?viewkey=ph5f1")
        // The .mpd entry is left out; the order is 720 then 480.
        assertEquals(listOf("720p https://cdn.example.org/720P_4000K_1.mp4", "480p https://cdn.example.org/480P_2000K_1.mp4"), qualities(home))
    }

    @Test
    fun vlxx() {
        web.page("vlxx.tv/video/a-video/7701/", """<html><title>A video</title><script>var flashvars = {
            video_id: '7701', video_url: 'https://vlxx.tv/get_file/1/aa/7000/7701/7701.mp4/', video_url_text: '360p',
            video_alt_url: 'https://vlxx.tv/get_file/1/bb/7000/7701/7701_720p.mp4/', video_alt_url_text: '720p HD'};</script></html>""")
        val home = download("https://vlxx.tv/video/a-video/7701/")
        assertEquals(listOf("360p https://vlxx.tv/get_file/1/aa/7000/7701/7701.mp4/", "720p https://vlxx.tv/get_file/1/bb/7000/7701/7701_720p.mp4/"), qualities(home))
    }

    /** The page leads to the player page, whose config lists the progressive files. */
    @Test
    fun vimeo() {
        web.page("vimeo.com/123456789", "<html><body>a video</body></html>")
        web.page("player.vimeo.com/video/123456789", """<html><script>window.playerConfig = {"video":{"title":"A video","duration":30},
            "request":{"files":{"progressive":[{"url":"https://cdn.example.org/v720.mp4","height":720,"quality":"720p"},
            {"url":"https://cdn.example.org/v360.mp4","height":360,"quality":"360p"}]}}};</script></html>""")
        val home = download("https://vimeo.com/123456789")
        assertEquals(listOf("720p https://cdn.example.org/v720.mp4", "360p https://cdn.example.org/v360.mp4"), qualities(home))
    }

    /**
     * Facebook's page is read in a WebView. Robolectric's WebView loads nothing, so the test plays the
     * browser: it checks the link was loaded, finishes the page, and hands a made-up page's HTML to the bridge
     * the parser's script calls.
     */
    @Test
    fun facebook() {
        val url = "https://www.facebook.com/watch/?v=1001"
        val html = """<html><script>{"manifest":"\u003CMPD>\u003CPeriod>
            \u003CRepresentation id=\"v1\" mimeType=\"video/mp4\" FBQualityLabel=\"720p\" width=\"1280\" height=\"720\">\u003CBaseURL>https://cdn.example.org/f720.mp4\u003C/BaseURL>\u003C/Representation>
            \u003CRepresentation id=\"a1\" mimeType=\"audio/mp4\">\u003CBaseURL>https://cdn.example.org/fa.mp4\u003C/BaseURL>\u003C/Representation>
            \u003C/Period>\u003C/MPD>"}</script></html>"""
        val home = again(start(), url, 1)
        // single() fails unless exactly one Facebook parser is registered.
        val parser = SourceResolver.extractors.filterIsInstance<FacebookMediaParser>().single()
        // The parser keeps its WebView in a private field, reached by reflection.
        val field = FacebookMediaParser::class.java.getDeclaredField("webView").apply { isAccessible = true }
        // The WebView may not exist yet; up to five runs are given for it to appear.
        repeat(5) { if (field.get(parser) == null) Launch.run(1) }
        val view = field.get(parser) as WebView
        val shadow = shadowOf(view)
        assertEquals(url, shadow.lastLoadedUrl)
        shadow.webViewClient.onPageFinished(view, url)
        // The page's outerHTML is handed to the bridge named FBMediaParser.
        assertEquals("FBMediaParser.onPageFinished(document.documentElement.outerHTML)", shadow.lastEvaluatedJavascript)
        (shadow.getJavascriptInterface("FBMediaParser") as FBMediaParser.Companion.FacebookJSWebContent).onPageFinished(html)
        Launch.run(3)
        assertEquals(listOf("720p https://cdn.example.org/f720.mp4", " https://cdn.example.org/fa.mp4"), qualities(home))
    }

    /** A page with no media gives the parser's own error; Home gets no qualities. */
    @Test
    fun pageWithoutMedia() {
        web.page("www.xnxx.com/video-nomedia/x", "<html><body>removed</body></html>")
        val home = download("https://www.xnxx.com/video-nomedia/x")
        assertEquals(emptyList<String>(), qualities(home))
        val parser = SourceResolver.extractors.single { it.matchesUrl("https://www.xnxx.com/video-nomedia/x") }
        // parseUrl suspends, so it is called through runBlocking.
        assertEquals("no_media_found", kotlinx.coroutines.runBlocking { parser.parseUrl("https://www.xnxx.com/video-nomedia/x") }.error)
        // resolve() then asks the remote API, and (as its comment says) caches the API's empty answer.
        assertEquals("This link is not supported.", SourceResolver.getCachedResult("https://www.xnxx.com/video-nomedia/x").error)
    }

    /** A site that the supported_platforms switch leaves off is refused before any request. */
    @Test
    fun platformSwitchedOff() {
        web.page("www.xnxx.com/video-off/x", "<html><script>setVideoUrlHigh('https://cdn.xnxx.com/off.mp4')</script></html>")
        // "{}" leaves every switch off, xnxx included.
        val home = again(start(platforms = "{}"), "https://www.xnxx.com/video-off/x")
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(true, dialog?.isShowing)
        assertEquals(true, Launch.tree(dialog!!.window!!.decorView, "").contains("Downloading from xnxx.com is not allowed."))
        // Zero hits shows the refusal came before any request.
        assertEquals(0, web.hits("www.xnxx.com/video-off/x"))
        assertEquals(null, home.statusEvent.value)
    }

    /** A parser's empty result falls back to the remote API, and so does a link only the API's patterns claim. */
    @Test
    fun fallbackApi() {
        web.page("www.xnxx.com/video-apionly/x", "<html></html>")
        web.api("""{"data":[{"key":"k1","source":"xnxx","videoUrl":"https://cdn.example.org/720.mp4","qualityLabel":"720p","mediaSourceFrom":"api"},
            {"key":"k2","source":"xnxx","videoUrl":"https://cdn.example.org/360.mp4","qualityLabel":"360p","mediaSourceFrom":"api"}]}""")
        // The given pattern does not match the xnxx link, so only the parser's empty result leads
        // to the API.
        val home = download("https://www.xnxx.com/video-apionly/x", listOf("https://other\\.example\\.org/.*"))
        assertEquals(listOf("720p https://cdn.example.org/720.mp4", "360p https://cdn.example.org/360.mp4"), qualities(home))
        // apiQueries holds the decoded postUrl of each API call.
        assertEquals(listOf("https://www.xnxx.com/video-apionly/x"), web.apiQueries)

        again(home, "https://other.example.org/p/1")
        assertEquals(2, qualities(home).size)
        assertEquals("https://other.example.org/p/1", web.apiQueries.last())

        // null makes the API answer 404 with no body.
        web.api(null)
        again(home, "https://other.example.org/p/2")
        assertEquals(emptyList<String>(), qualities(home))
        assertEquals("This link is not supported.", SourceResolver.getCachedResult("https://other.example.org/p/2").error)
    }

    /** A resolved link is served from the cache on the next Download; a failed one is fetched again. */
    @Test
    fun cache() {
        web.page("www.xnxx.com/video-cached/x", "<html><script>setVideoUrlHigh('https://cdn.xnxx.com/c.mp4')</script></html>")
        val home = download("https://www.xnxx.com/video-cached/x")
        again(home, "https://www.xnxx.com/video-cached/x")
        assertEquals(listOf("HD https://cdn.xnxx.com/c.mp4"), qualities(home))
        // Two Downloads, one hit: the second came from the cache.
        assertEquals(1, web.hits("www.xnxx.com/video-cached/x"))

        web.page("www.xnxx.com/video-failed/x", "<html></html>")
        again(home, "https://www.xnxx.com/video-failed/x")
        again(home, "https://www.xnxx.com/video-failed/x")
        // Two hits: the failed result was not cached.
        assertEquals(2, web.hits("www.xnxx.com/video-failed/x"))
    }
}

/**
 * The sites on this machine. [page] serves a body at "host/path?query"; [api] sets the remote API's answer.
 * A keytool-made certificate names every site host; it is the run's trust store, and the default
 * ProxySelector sends every host but 127.0.0.1 to the CONNECT tunnel in front of the HTTPS server.
 * One for the whole run (daemon threads), since the app's HTTP clients keep the selector and trust they
 * were built with.
 */
object FakeWeb {
    /**
     * Every host a test serves must be here: the certificate names only these, and TLS to any
     * other host fails its name check.
     */
    private val HOSTS = listOf("www.xnxx.com", "www.pornhub.com", "t.me", "vimeo.com", "player.vimeo.com",
        "vlxx.tv", "www.capcut.com", "www.facebook.com", "cdn.example.org")
    private val pages = ConcurrentHashMap<String, String>()
    private val requests = CopyOnWriteArrayList<String>()
    val apiQueries = CopyOnWriteArrayList<String>()
    /**
     * Volatile because the test thread writes it and server threads read it.
     */
    @Volatile private var apiAnswer: String? = null
    /**
     * Cleared at start, so each run makes a fresh keystore.
     */
    private val dir = File("target/fakeweb").apply { deleteRecursively(); mkdirs() }
    private val https: HttpsServer
    private val api: HttpServer
    private val proxy = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    val apiUrl: String

    init {
        val store = File(dir, "sites.p12")
        val hosts = HOSTS.joinToString(",") { "dns:$it" }
        // keytool from the running JDK; the certificate names every host through SAN entries and
        // lasts two days.
        val keytool = ProcessBuilder(File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair",
            "-alias", "sites", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=fakeweb",
            "-ext", "SAN=$hosts", "-storetype", "PKCS12", "-keystore", store.path, "-storepass", PASS, "-keypass", PASS)
            .redirectErrorStream(true).start()
        // The output is read before waitFor so keytool cannot block on a full pipe; it is shown if
        // keytool fails.
        val out = keytool.inputStream.bufferedReader().readText()
        check(keytool.waitFor() == 0) { out }
        // JSSE reads these when it first builds its default context, so they must be set before
        // any client makes a TLS connection.
        System.setProperty("javax.net.ssl.trustStore", store.path)
        System.setProperty("javax.net.ssl.trustStorePassword", PASS)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        val keys = KeyStore.getInstance("PKCS12").apply { store.inputStream().use { load(it, PASS.toCharArray()) } }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, PASS.toCharArray()) }
        // The server side needs only its keys; null trust managers and randomness take the
        // defaults.
        val context = SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
        https = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        https.httpsConfigurator = HttpsConfigurator(context)
        https.createContext("/") { site(it) }
        https.start()
        api = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        api.createContext("/api") { exchange ->
            apiQueries.add(java.net.URLDecoder.decode(exchange.requestURI.rawQuery.substringAfter("postUrl="), "UTF-8"))
            // No answer set means 404 with an empty body.
            respond(exchange, apiAnswer?.let { 200 } ?: 404, apiAnswer ?: "")
        }
        api.start()
        apiUrl = "http://127.0.0.1:${api.address.port}/api"
        // One thread accepts; each connection is tunnelled on its own daemon thread. The loop ends
        // if accept fails.
        thread(isDaemon = true) {
            while (true) {
                val client = try { proxy.accept() } catch (e: IOException) { break }
                thread(isDaemon = true) { tunnel(client) }
            }
        }
        ProxySelector.setDefault(object : ProxySelector() {
            // Loopback hosts go direct, so the API server and other local servers are reached
            // without the tunnel.
            override fun select(uri: URI): List<Proxy> =
                if (uri.host == "127.0.0.1" || uri.host == "localhost") listOf(Proxy.NO_PROXY)
                else listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", proxy.localPort)))

            override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {}
        })
    }

    fun reset() {
        pages.clear(); requests.clear(); apiQueries.clear(); apiAnswer = null
    }

    fun page(key: String, body: String) { pages[key] = body }

    fun api(answer: String?) { apiAnswer = answer }

    fun hits(key: String): Int = requests.count { it == key }

    private fun site(exchange: HttpExchange) {
        // Host loses any port; the request URI adds path and query.
        val key = exchange.requestHeaders.getFirst("Host").substringBefore(':') + exchange.requestURI.toString()
        requests.add(key)
        // Exact key first, then the bare path, so a page set without a query serves any query.
        val body = pages[key] ?: pages[key.substringBefore('?')]
        respond(exchange, if (body != null) 200 else 404, body ?: "")
    }

    private fun respond(exchange: HttpExchange, code: Int, body: String) {
        val bytes = body.toByteArray()
        // -1 tells HttpServer there is no body; 0 would mean a chunked body.
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }

    /** An HTTP proxy that only tunnels: CONNECT host:443 ends at the HTTPS server, whatever the host. */
    private fun tunnel(client: Socket) {
        client.use {
            val input = client.getInputStream()
            val head = StringBuilder()
            // The head is read byte by byte so none of the TLS bytes behind it are buffered away
            // from the tunnel.
            while (!head.endsWith("\r\n\r\n")) {
                val b = input.read()
                // The client closed before the head ended: nothing to tunnel.
                if (b < 0) return
                head.append(b.toChar())
            }
            // Only CONNECT is served; anything else is closed unanswered.
            if (!head.startsWith("CONNECT ")) return
            // Every host reaches the same HTTPS server; its Host header then picks the page.
            Socket(InetAddress.getLoopbackAddress(), https.address.port).use { target ->
                client.getOutputStream().apply { write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray()); flush() }
                // The server-to-client direction runs on its own thread and half-closes the client
                // when the server is done.
                val back = thread(isDaemon = true) {
                    try { target.getInputStream().copyTo(client.getOutputStream()) } catch (_: IOException) {}
                    runCatching { client.shutdownOutput() }
                }
                // Client-to-server runs until the client's end, then half-closes the server and
                // waits for the other direction before both sockets close.
                try { input.copyTo(target.getOutputStream()) } catch (_: IOException) {}
                runCatching { target.shutdownOutput() }
                back.join()
            }
        }
    }

    /**
     * Used for both the keystore and its key.
     */
    const val PASS = "fakeweb"
}
