/*
 * Runs the download flow against an in-process HttpServer on a free loopback port, whose content
 * is whatever the tests put in served. serve() must run before each test: it installs
 * MediaStoreFake for the MediaStore authority, starts the server and stores a returning user with
 * a free daily limit before the test starts the activity. A test picks a quality through a fresh
 * QualityPickerSheet, polls the item's status with waitFor and taps buttons on the item's row in
 * Home's RecyclerView. Saved bytes are read back from MediaDownloadManager.getFilePath and
 * compared with the served ones. The media tests need ffmpeg and ffprobe on the PATH.
 */
package com.video.downloader

import android.provider.MediaStore
import androidx.recyclerview.widget.RecyclerView
import com.all.social.video.downloader.R
import com.sun.net.httpserver.HttpServer
import com.video.downloader.activity.MainActivity
import com.video.downloader.service.DownloadForegroundService
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import kotlin.random.Random
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppServiceLocator
import unnamed.CellularDownloadDialog
import unnamed.DownloadItem
import unnamed.DownloadListAdapter
import unnamed.DownloadStatus
import unnamed.DownloadViewHolder
import unnamed.MediaDownloadManager
import unnamed.QualityPickerSheet

/**
 * A quality chosen in the quality sheet, after the app's start, ends as a saved file;
 * Home's download list pauses, resumes, retries and cancels it. Files come from a server on this
 * machine (paths under /slow trickle out); MediaStore is [MediaStoreFake].
 */
@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private lateinit var server: HttpServer
    /**
     * Request path to body. Tests may add entries after the server has started, and the handler
     * reads them from the pool's threads, hence a ConcurrentHashMap.
     */
    private val served = ConcurrentHashMap<String, ByteArray>()

    @Before
    fun serve() {
        // Inserts the app makes into MediaStore land in MediaStoreFake.
        Robolectric.setupContentProvider(MediaStoreFake::class.java, MediaStore.AUTHORITY)
        // Port 0 takes any free port; url() reads the real one back from server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // A cached pool serves requests in parallel, so HLS segments, or a video and its audio
        // track, are not queued behind a slow body.
        server.executor = Executors.newCachedThreadPool()
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            val body = served[path]
            // The sleep comes before the headers, so each .ts request waits 700 ms before any byte
            // arrives.
            if (path.endsWith(".ts")) Thread.sleep(700) // HLS segments arrive slowly
            if (body != null) {
                exchange.sendResponseHeaders(200, body.size.toLong())
                // Worked case: /slow/a.mp4 of 1,000,000 bytes goes out as 100 writes of 10,000
                // bytes with 50 ms between them, about 5 s in all. Any other path is written in
                // one call with no sleep, since step equals the body size.
                val step = if (path.startsWith("/slow")) 10_000 else body.size
                // A client that drops the connection mid-body, as pause or cancel may, makes the
                // write throw; catching it still lets the handler reach close().
                runCatching {
                    exchange.responseBody.use { out ->
                        for (at in body.indices step step) {
                            out.write(body, at, minOf(step, body.size - at))
                            if (step < body.size) Thread.sleep(50)
                        }
                    }
                }
            } else {
                // A length of -1 sends the 404 with no body.
                exchange.sendResponseHeaders(404, -1)
            }
            exchange.close()
        }
        server.start()
        // A later start (Home shows), with the remote free daily limit (10) in the app's kept
        // local overrides: under Robolectric the Firebase defaults do not reach the getters.
        val app = RuntimeEnvironment.getApplication()
        Launch.returningUser(app)
        Launch.remoteValues("free_daily_download" to "10")
    }

    @After
    fun stop() = server.stop(0)

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    /**
     * The id is derived from the path, so two paths never share an id; without an audio path,
     * audioUrl is the empty string.
     */
    private fun item(path: String, audio: String? = null) = DownloadItem(id = "id$path", title = "clip", source = "test",
        videoUrl = url(path), audioUrl = audio?.let { url(it) } ?: "", mimeType = "video/mp4", quality = "720p", sourceUrl = url("/page"))

    /**
     * Six seconds of media made with ffmpeg (a test pattern, a tone), served under /[name]/ with each file it
     * writes. As HLS of one-second segments, ffmpeg reads the first three before it reports any progress.
     */
    private fun media(name: String, vararg args: String) {
        // Each call gets its own temporary folder, so the files of different media never mix.
        val dir = tmp.newFolder(name)
        // Every "@" in args becomes the folder path plus a slash, so an output such as
        // "@index.m3u8" is written into that folder. All the files ffmpeg writes are served under
        // /name/ only after it exits.
        run(listOf("ffmpeg", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=duration=6:size=160x120:rate=10",
            "-f", "lavfi", "-i", "sine=duration=6") + args.map { it.replace("@", dir.path + "/") })
        dir.listFiles()!!.forEach { served["/$name/${it.name}"] = it.readBytes() }
    }

    private fun run(command: List<String>): String {
        val process = ProcessBuilder(command).redirectErrorStream(true).start()
        val output = process.inputStream.bufferedReader().readText()
        // ffmpeg's own output is the failure message, and a nonzero exit fails the test.
        assertEquals(output, 0, process.waitFor())
        return output
    }

    /** The user taps the row of [item] in the quality sheet. */
    private fun choose(activity: MainActivity, item: DownloadItem) {
        // A new sheet holding only this item, so its row is child 0 once it has been laid out
        // after Launch.run(1).
        val sheet = QualityPickerSheet(listOf(item), false)
        sheet.show(activity.supportFragmentManager, "BottomSheetDownload")
        Launch.run(1)
        val row = sheet.rvQuality.getChildAt(0)
        assertNotNull("the quality row shows", row)
        row.performClick()
    }

    /** [item]'s row in Home's download list. */
    private fun row(activity: MainActivity, item: DownloadItem): DownloadViewHolder {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // indexOfFirst gives -1 for an item not in the list. The view holder lookup is then null,
        // as it also is for a row that has not been laid out, and the assertNotNull below names
        // the URL.
        val at = (list.adapter as DownloadListAdapter).displayItems.indexOfFirst { it.id == item.id }
        val row = list.findViewHolderForAdapterPosition(at) as DownloadViewHolder?
        assertNotNull("Home lists ${item.videoUrl}", row)
        return row!!
    }

    /** The user taps a button of [item]'s row in Home's download list. */
    private fun tap(activity: MainActivity, item: DownloadItem, button: (DownloadViewHolder) -> android.view.View) =
        button(row(activity, item)).performClick()

    private fun manager(): MediaDownloadManager = AppServiceLocator.getInstance().getDownloadManager()

    /**
     * Calls Launch.run(1) at most seconds times and stops early once the status matches. Status is
     * compared as the enum ordinal, since the item stores it as an Int. For example, seconds = 20
     * allows 20 calls. On failure the message lists the task status and each segment's status and
     * error.
     */
    private fun waitFor(item: DownloadItem, status: DownloadStatus, seconds: Int = 20) {
        var left = seconds
        while (item.status != status.ordinal && left-- > 0) Launch.run(1)
        val task = manager().getTask(item)
        assertEquals("status of ${item.videoUrl}: task ${task?.status} parts ${task?.segments?.map { it.status.toString() + ":" + it.error }}",
            status.ordinal, item.status)
    }

    private fun saved(item: DownloadItem) = File(MediaDownloadManager.getFilePath(item))

    @Test
    fun chosenQualityEndsAsSavedFile() {
        val bytes = Random.nextBytes(300_000)
        served["/video.mp4"] = bytes
        Launch.network(wifi = true)
        val activity = Launch.start().get()
        val item = item("/video.mp4")
        choose(activity, item)
        waitFor(item, DownloadStatus.COMPLETED)
        assertArrayEquals(bytes, saved(item).readBytes())
        assertNotNull(manager().findDownloadById(item.id))
        // The sheet must have dismissed itself after the row was tapped.
        assertNull("the sheet closed", activity.supportFragmentManager.findFragmentByTag("BottomSheetDownload"))
    }

    /**
     * An HLS playlist, and a video with a separate audio track, each end as one MP4 with both tracks;
     * the HLS row's percentage moves while its segments arrive.
     */
    @Test
    fun hlsAndSeparateTracksEndAsOneMp4() {
        // At rate 10, -g 10 puts a keyframe every 10 frames, which is every second, so -hls_time 1
        // can cut the six seconds into one-second .ts segments. A list size of 0 keeps every
        // segment in the playlist.
        media("hls", "-c:v", "libx264", "-g", "10", "-preset", "ultrafast", "-c:a", "aac", "-hls_time", "1", "-hls_list_size", "0",
            "-f", "hls", "@index.m3u8")
        // Two outputs from one run: a video-only MP4 and an audio-only M4A, the two sources for
        // the separate-tracks item.
        media("tracks", "-map", "0:v", "-c:v", "libx264", "-preset", "ultrafast", "@video.mp4", "-map", "1:a", "-c:a", "aac", "@audio.m4a")
        Launch.network(wifi = true)
        val activity = Launch.start().get()
        // Milliseconds, matching the six-second media.
        val hls = item("/hls/index.m3u8").apply { duration = 6000 }
        val tracks = item("/tracks/video.mp4", audio = "/tracks/audio.m4a")
        choose(activity, hls)
        waitFor(hls, DownloadStatus.RUNNING)
        // The row's size text is read once the download runs. The loop stops as soon as the text
        // differs while the item is still running, or when the item leaves RUNNING; the 700 ms per
        // segment leaves room to see it change.
        val first = row(activity, hls).size.text.toString()
        var moved = false
        while (!moved && hls.status == DownloadStatus.RUNNING.ordinal) {
            Launch.run(1)
            moved = hls.status == DownloadStatus.RUNNING.ordinal && row(activity, hls).size.text.toString() != first
        }
        assertTrue("the HLS row moves from $first while it runs", moved)
        choose(activity, tracks)
        for (item in listOf(hls, tracks)) {
            waitFor(item, DownloadStatus.COMPLETED, 60)
            val probe = run(listOf("ffprobe", "-v", "error", "-show_entries", "format=format_name:stream=codec_type", "-of", "csv=p=0",
                saved(item).path))
            assertTrue(probe, probe.contains("mp4") && probe.contains("video") && probe.contains("audio"))
        }
        // generateSequence stops at the first null, so this drains every service start the shadow
        // application recorded.
        val started = generateSequence { shadowOf(activity.application).nextStartedService }.map { it.component?.className }
        assertTrue("HLS runs in the foreground service", DownloadForegroundService::class.java.name in started)
        assertTrue("the saved HLS item keeps its size", hls.totalSize > 0)
        // Chosen again once saved, the HLS item is not downloaded again.
        choose(activity, hls)
        Launch.run(1)
        assertEquals(DownloadStatus.COMPLETED.ordinal, hls.status)
    }

    @Test
    fun runningDownloadPausesResumesAndCancels() {
        val bytes = Random.nextBytes(1_000_000)
        served["/slow/a.mp4"] = bytes
        // The cancelled one is large, so that it is still running when the close button is tapped.
        served["/slow/b.mp4"] = Random.nextBytes(5_000_000)
        Launch.network(wifi = true)
        val activity = Launch.start().get()
        val item = item("/slow/a.mp4")
        choose(activity, item)
        waitFor(item, DownloadStatus.RUNNING)
        // Size text and progress are taken once it runs; one Launch.run(1) later both must have
        // moved.
        val size = row(activity, item).size.text.toString()
        val progress = row(activity, item).progressBar.progress
        Launch.run(1)
        assertTrue("the running row moves from $size, $progress%",
            row(activity, item).size.text.toString() != size && row(activity, item).progressBar.progress > progress)
        // The same pause button is tapped again at the resume step below; paused, it resumes the
        // download.
        tap(activity, item) { it.pauseButton }
        waitFor(item, DownloadStatus.PAUSED)
        Launch.run(1)
        // The first segment's byte count must not change across a whole run while paused.
        val part = manager().getTask(item)!!.segments[0].downloadedSize()
        Launch.run(1)
        assertEquals("a paused download stops", part, manager().getTask(item)!!.segments[0].downloadedSize())
        tap(activity, item) { it.pauseButton }
        waitFor(item, DownloadStatus.COMPLETED)
        assertArrayEquals(bytes, saved(item).readBytes())

        // 5,000,000 bytes at 10,000 every 50 ms take about 25 s to serve, so the row is still
        // running when its close button is tapped.
        val other = item("/slow/b.mp4")
        choose(activity, other)
        waitFor(other, DownloadStatus.RUNNING)
        tap(activity, other) { it.closeButton }
        Launch.run(2)
        // Cancel must drop the task, the queued entry and the stored download alike.
        assertNull("the task ends", manager().getTask(other))
        assertNull("the download leaves the list", manager().queuedDownloads.value!!.find { it.id == other.id })
        assertNull(manager().findDownloadById(other.id))
    }

    /** A 404 shows as failed in Home's list; its retry button saves the file once it is served. */
    @Test
    fun missingFileFailsThenRetrySavesIt() {
        Launch.network(wifi = true)
        val activity = Launch.start().get()
        val item = item("/later.mp4")
        choose(activity, item)
        // The body is added only after the 404 failure; the running server sees it on the retry,
        // as served is read on every request.
        waitFor(item, DownloadStatus.FAILED)
        val bytes = Random.nextBytes(50_000)
        served["/later.mp4"] = bytes
        Launch.run(1)
        assertTrue("the failed row says so", row(activity, item).error.let { it.isShown && it.text.isNotEmpty() })
        tap(activity, item) { it.retryButton }
        waitFor(item, DownloadStatus.COMPLETED)
        assertArrayEquals(bytes, saved(item).readBytes())
    }

    @Test
    fun cellularAsksFirst() {
        served["/video.mp4"] = Random.nextBytes(1000)
        // Without Wi-Fi, the choice must open the cellular dialog and start no task.
        Launch.network(wifi = false)
        val activity = Launch.start().get()
        val item = item("/video.mp4")
        choose(activity, item)
        Launch.run(2)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("DialogDownloadWithCellular") is CellularDownloadDialog)
        assertNull("nothing starts before the answer", manager().getTask(item))
    }
}
