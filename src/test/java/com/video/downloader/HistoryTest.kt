package com.video.downloader

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.all.social.video.downloader.R
import com.sun.net.httpserver.HttpServer
import com.video.downloader.activity.MainActivity
import java.io.File
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import unnamed.AppServiceLocator
import unnamed.DownloadHistoryFragment
import unnamed.DownloadItem

/** Download history (issue 7): downloads made from a local server, then the history screen opened from Home. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HistoryTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private lateinit var server: HttpServer

    @Before
    fun serveVideos() {
        val dir = tmp.newFolder("site")
        for (name in listOf("a", "b")) {
            val p = ProcessBuilder("ffmpeg", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=duration=2:size=160x120:rate=10",
                "-c:v", "libx264", "-preset", "ultrafast", File(dir, "$name.mp4").path).redirectErrorStream(true).start()
            p.inputStream.readBytes(); assertEquals(0, p.waitFor())
        }
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val file = File(dir, exchange.requestURI.path.removePrefix("/"))
            if (file.isFile) {
                exchange.responseHeaders.add("Content-Type", "video/mp4")
                exchange.sendResponseHeaders(200, file.length())
                exchange.responseBody.use { file.inputStream().use { input -> input.copyTo(it) } }
            } else exchange.sendResponseHeaders(404, -1)
            exchange.close()
        }
        server.start()
    }

    @After
    fun stop() = server.stop(0)

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}/$path"

    private fun download(id: String, title: String) = DownloadItem(id = id, title = title, source = "instagram",
        videoUrl = url("$id.mp4"), mimeType = "video/mp4", sourceUrl = url("post/$id"))

    @Test
    fun historyListsStoredDownloads() {
        MediaStoreFake.install()
        Launch.returningUser(RuntimeEnvironment.getApplication())
        val controller = Launch.start()
        val activity = controller.get()
        val manager = AppServiceLocator.getInstance().getDownloadManager()
        manager.startDownload(download("a", "First clip"), true)
        manager.startDownload(download("b", "Second clip"), true)
        Launch.run(15)
        // Newest first; downloads of earlier tests in this JVM follow them.
        assertEquals(listOf("Second clip", "First clip"), manager.downloadList.value!!.map { it.title }.take(2))
        activity.findViewById<View>(R.id.btnHistory).performClick()
        Launch.run(5)
        Launch.record(activity, File("target/history"))
        val history = activity.supportFragmentManager.fragments.filterIsInstance<DownloadHistoryFragment>().single()
        assertTrue("the list shows the stored downloads", history.binding.recyclerView.adapter!!.itemCount >= 2)
    }
}
