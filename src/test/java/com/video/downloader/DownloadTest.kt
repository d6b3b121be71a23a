package com.video.downloader

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import androidx.fragment.app.DialogFragment
import com.sun.net.httpserver.HttpServer
import com.video.downloader.activity.MainActivity
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import unnamed.AnalyticsTracker
import unnamed.AppServiceLocator
import unnamed.CellularDownloadDialog
import unnamed.DownloadItem
import unnamed.DownloadStatus
import unnamed.MediaDownloadManager
import unnamed.QualityPickerSheet
import unnamed.ReachLimitDialogFragment

/**
 * Issue 6: a quality chosen in the quality sheet, after the app's start, ends as a saved file.
 * Files come from a server on this machine; MediaStore is a small test provider that keeps its
 * rows' files in a temporary folder.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private lateinit var server: HttpServer
    private val served = ConcurrentHashMap<String, ByteArray>()

    /** The device's MediaStore as far as downloads use it: insert, write, update, query _data/_size, delete. */
    class MediaProvider : ContentProvider() {
        companion object {
            lateinit var dir: File
            val files = ConcurrentHashMap<Long, File>()
        }

        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val id = files.size + 1L
            files[id] = File(dir, "$id-" + values!!.getAsString("_display_name"))
            return ContentUris.withAppendedId(uri, id)
        }

        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(files[ContentUris.parseId(uri)]!!, ParcelFileDescriptor.parseMode(mode))

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            val file = files[ContentUris.parseId(uri)]!!
            return MatrixCursor(arrayOf("_data", "_size")).apply { addRow(arrayOf(file.path, file.length().toString())) }
        }

        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 1
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int =
            if (files.remove(ContentUris.parseId(uri))?.delete() == true) 1 else 0
    }

    @Before
    fun serve() {
        MediaProvider.dir = tmp.newFolder("media")
        MediaProvider.files.clear()
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val body = served[exchange.requestURI.path]
            if (body != null) {
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            } else {
                exchange.sendResponseHeaders(404, -1)
            }
            exchange.close()
        }
        server.start()
    }

    @After
    fun stop() = server.stop(0)

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    private fun item(path: String) = DownloadItem(id = "id$path", title = "clip", source = "test", videoUrl = url(path),
        mimeType = "video/mp4", quality = "720p", sourceUrl = url("/page"))

    /**
     * The free daily limit as the remote config gives it (10): under Robolectric the Firebase defaults
     * do not reach the getters, so it comes through the app's kept local overrides ("local_config").
     */
    private fun freeDailyLimit() {
        RuntimeEnvironment.getApplication().getSharedPreferences("local_config", 0).edit()
            .putBoolean("save_local_config", true).putString("free_daily_download", "10").commit()
    }

    /** The network the app sees: Wi-Fi or cellular. */
    private fun network(wifi: Boolean) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(if (wifi) NetworkCapabilities.TRANSPORT_WIFI else NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** The user taps the row of [item] in the quality sheet. */
    private fun choose(activity: MainActivity, item: DownloadItem) {
        val sheet = QualityPickerSheet(listOf(item), false)
        sheet.show(activity.supportFragmentManager, "BottomSheetDownload")
        Launch.run(1)
        val row = sheet.rvQuality.getChildAt(0)
        assertNotNull("the quality row shows", row)
        row.performClick()
    }

    private fun manager(): MediaDownloadManager = AppServiceLocator.getInstance().getDownloadManager()

    private fun waitFor(item: DownloadItem, status: DownloadStatus, seconds: Int = 15) {
        var left = seconds * 2
        while (item.status != status.ordinal && left-- > 0) Launch.run(1).also { Thread.sleep(0) }
        val task = manager().getTask(item)
        assertEquals("status of ${item.videoUrl}: task ${task?.status} parts ${task?.segments?.map { it.status.toString() + ":" + it.error }}" +
            " uri ${item.uri} media ${MediaProvider.files} list ${manager().downloadList.value?.size}", status.ordinal, item.status)
    }

    private fun savedBytes(item: DownloadItem): ByteArray = File(MediaDownloadManager.getFilePath(item)).readBytes()

    @Before
    fun config() = freeDailyLimit()

    @Test
    fun chosenQualityEndsAsSavedFile() {
        val bytes = Random.nextBytes(300_000)
        served["/video.mp4"] = bytes
        network(wifi = true)
        val activity = Launch.start().get()
        val item = item("/video.mp4")
        choose(activity, item)
        waitFor(item, DownloadStatus.COMPLETED)
        assertArrayEquals(bytes, savedBytes(item))
        assertNotNull(manager().findDownloadById(item.id))
        assertNull("the sheet closed", activity.supportFragmentManager.findFragmentByTag("BottomSheetDownload"))
    }

    @Test
    fun missingFileFailsThenRetrySavesIt() {
        network(wifi = true)
        val activity = Launch.start().get()
        val item = item("/later.mp4")
        choose(activity, item)
        waitFor(item, DownloadStatus.FAILED)
        val bytes = Random.nextBytes(50_000)
        served["/later.mp4"] = bytes
        manager().getTask(item)!!.retry()
        waitFor(item, DownloadStatus.COMPLETED)
        assertArrayEquals(bytes, savedBytes(item))
    }

    @Test
    fun cellularAsksFirst() {
        served["/video.mp4"] = Random.nextBytes(1000)
        network(wifi = false)
        val activity = Launch.start().get()
        val item = item("/video.mp4")
        choose(activity, item)
        Launch.run(2)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("DialogDownloadWithCellular") is CellularDownloadDialog)
        assertNull("nothing starts before the answer", manager().getTask(item))
    }
}
