package com.video.downloader.ffmpeg

import android.app.Application
import android.net.Uri
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The HLS path of a download: a playlist served on this machine ends as one MP4 that ffprobe reads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HlsDownloadTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private lateinit var server: HttpServer

    @Before
    fun serveStream() {
        val dir = tmp.newFolder("hls")
        run("ffmpeg", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=duration=3:size=160x120:rate=10",
            "-f", "lavfi", "-i", "sine=duration=3", "-c:v", "libx264", "-preset", "ultrafast", "-c:a", "aac",
            "-hls_time", "1", "-hls_list_size", "0", "-f", "hls", File(dir, "index.m3u8").path)
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val file = File(dir, exchange.requestURI.path.removePrefix("/"))
            if (file.isFile) {
                exchange.sendResponseHeaders(200, file.length())
                exchange.responseBody.use { file.inputStream().use { input -> input.copyTo(it) } }
            } else {
                exchange.sendResponseHeaders(404, -1)
            }
            exchange.close()
        }
        server.start()
    }

    @After
    fun stop() = server.stop(0)

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}/$path"

    private fun run(vararg command: String): String {
        val process = ProcessBuilder(*command).redirectErrorStream(true).start()
        val output = process.inputStream.bufferedReader().readText()
        assertEquals(output, 0, process.waitFor())
        return output
    }

    @Test
    fun playlistEndsAsOneMp4() {
        val out = File(tmp.root, "out.mp4")
        val result = FFmpegFeatureModuleImpl().downloadStream(
            RuntimeEnvironment.getApplication(), url("index.m3u8"), Uri.fromFile(out), null, 3000, null, null, "k", null,
        )
        assertTrue(result.error, result.success)
        val saved = File(Uri.parse(result.outFile).path!!)
        val format = run("ffprobe", "-v", "error", "-show_entries", "format=format_name,duration", "-of", "csv=p=0", saved.path)
        assertTrue(format, format.contains("mp4"))
        assertTrue(result.durationSec >= 2)
    }

    @Test
    fun missingPlaylistFails() {
        val result = FFmpegFeatureModuleImpl().downloadStream(
            RuntimeEnvironment.getApplication(), url("missing.m3u8"), Uri.fromFile(File(tmp.root, "x.mp4")), null, 0, null, null, "m", null,
        )
        assertFalse(result.success)
        assertEquals("hls_download_failed", result.error)
    }
}
