/*
 * Builds two two-second H.264 clips with ffmpeg, serves them from a loopback HttpServer that picks
 * the file by the first letter of the request path, and starts the app as a returning user.
 * Downloads go straight through the manager's startDownload, not through the quality sheet, before
 * Home's history button opens DownloadHistoryFragment. Each test must call historyOf first,
 * because it sets controller, activity and history, which the helpers read. Rows are found by
 * title among the list's attached children. Item actions go through the
 * "DialogMoreActionMediaInfo" sheet, and confirmations through the latest AlertDialog's positive
 * button. Stored downloads outlive a test within the JVM, so each test uses its own id suffix and
 * reads only the two newest entries.
 */
package com.video.downloader

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.all.social.video.downloader.R
import com.sun.net.httpserver.HttpServer
import com.video.downloader.activity.MainActivity
import java.io.File
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AppServiceLocator
import unnamed.DownloadHistoryFragment
import unnamed.DownloadItem
import unnamed.DownloadListAdapter
import unnamed.DownloadViewHolder
import unnamed.MediaDownloadManager
import unnamed.MediaInfoDialogFragment

/** Download history: downloads made from a local server, then the history screen opened from Home. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HistoryTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private lateinit var server: HttpServer
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var history: DownloadHistoryFragment
    /**
     * A getter, so every use asks the service locator again.
     */
    private val manager get() = AppServiceLocator.getInstance().getDownloadManager()

    @Before
    fun serveVideos() {
        val dir = tmp.newFolder("site")
        for (name in listOf("a", "b")) {
            // Each clip is written into the shared site folder, one for each of a and b.
            val p = ProcessBuilder("ffmpeg", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=duration=2:size=160x120:rate=10",
                "-c:v", "libx264", "-preset", "ultrafast", File(dir, "$name.mp4").path).redirectErrorStream(true).start()
            // Draining the merged output keeps ffmpeg from blocking on a full pipe; a nonzero exit
            // fails the setup.
            p.inputStream.readBytes(); assertEquals(0, p.waitFor())
        }
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            // /<id>.mp4 serves a.mp4 or b.mp4 by the id's first letter.
            val file = File(dir, exchange.requestURI.path.removePrefix("/").take(1) + ".mp4")
            if (file.isFile) {
                exchange.responseHeaders.add("Content-Type", "video/mp4")
                exchange.sendResponseHeaders(200, file.length())
                // Streams the file into the response and closes both streams.
                exchange.responseBody.use { file.inputStream().use { input -> input.copyTo(it) } }
            } else exchange.sendResponseHeaders(404, -1)
            exchange.close()
        }
        server.start()
    }

    @After
    fun stop() = server.stop(0)

    /**
     * Callers pass the path without a leading slash.
     */
    private fun url(path: String) = "http://127.0.0.1:${server.address.port}/$path"

    /**
     * A duration of 2000 ms is what the rows and the info dialog show as "0:02".
     */
    private fun download(id: String, title: String) = DownloadItem(id = id, title = title, source = "instagram",
        videoUrl = url("$id.mp4"), mimeType = "video/mp4", sourceUrl = url("post/$id"), duration = 2000)

    /** Starts the app, downloads two clips from the local server and opens the history from Home. */
    private fun historyOf(first: Pair<String, String>, second: Pair<String, String>): List<DownloadItem> {
        MediaStoreFake.install()
        Launch.returningUser(RuntimeEnvironment.getApplication())
        controller = Launch.start()
        activity = controller.get()
        // Both clips are queued at once; the later one must come first in the list.
        manager.startDownload(download(first.first, first.second), true)
        manager.startDownload(download(second.first, second.second), true)
        Launch.run(15)
        // Newest first; downloads of earlier tests in this JVM follow them.
        val items = manager.downloadList.value!!.take(2)
        assertEquals(listOf(second.second, first.second), items.map { it.title })
        // Each item must be completed with a non-empty file at its path. The message dumps status,
        // uri, path and the task's segments for diagnosis.
        assertTrue(items.joinToString { "${it.status} ${it.uri} ${path(it)} ${manager.getTask(it)?.status} ${manager.getTask(it)?.segments?.map { s -> s.status.toString() + ":" + s.error }}" },
            items.all { it.isCompleted() && File(path(it)).length() > 0 })
        activity.findViewById<View>(R.id.btnHistory).performClick()
        Launch.run(5)
        // single() fails if the history screen is missing or shown twice.
        history = activity.supportFragmentManager.fragments.filterIsInstance<DownloadHistoryFragment>().single()
        return items
    }

    private fun path(item: DownloadItem) = MediaDownloadManager.getFilePath(item)

    /**
     * Only attached children are covered, and these include holders that are not download rows,
     * such as the ad row.
     */
    private fun rows() = history.binding.recyclerView.let { list ->
        (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
    }

    /**
     * Fails if no row, or more than one row, carries the title.
     */
    private fun row(title: String) = rows().filterIsInstance<DownloadViewHolder>().single { it.title.text == title }

    /** The item's menu (the row's delete button), then one of its rows. */
    private fun menu(title: String, action: Int) {
        row(title).deleteButton.performClick()
        Launch.run(1)
        val sheet = activity.supportFragmentManager.findFragmentByTag("DialogMoreActionMediaInfo") as DialogFragment
        sheet.requireView().findViewById<View>(action).performClick()
        Launch.run(2)
    }

    /** The rename dialog, opened from [title]'s menu. */
    private fun renameDialog(title: String): Dialog {
        menu(title, R.id.tvRename)
        return (activity.supportFragmentManager.findFragmentByTag("DialogRename") as DialogFragment).dialog!!
    }

    /**
     * Returns the dialog's error view, so callers can check its visibility and text.
     */
    private fun rename(title: String, name: String): TextView {
        val dialog = renameDialog(title)
        dialog.findViewById<EditText>(R.id.editName).setText(name)
        dialog.findViewById<View>(R.id.tvOK).performClick()
        Launch.run(3)
        return dialog.findViewById(R.id.tvError)
    }

    /**
     * Whichever dialog was shown last must be an AlertDialog.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Launch.run(3)
    }

    @Test
    fun historyListsStoredDownloads() {
        // historyOf returns the newest first, so second is "Second clip" (b1).
        val (second, first) = historyOf("a1" to "First clip", "b1" to "Second clip")
        Launch.record(activity, File("target/history"))
        for (item in listOf(first, second)) {
            val row = row(item.title)
            // The row's size line starts with the formatted size, and the date follows it.
            assertTrue("size and date: ${row.size.text}", row.size.text.startsWith(sizeText(item)))
            assertEquals("0:02", row.duration.text.toString())
        }
    }

    /**
     * The same formatter the adapter uses, applied to the file's real length on disk.
     */
    private fun sizeText(item: DownloadItem) =
        DownloadListAdapter.formatFileSize(activity, File(path(item)).length())

    @Test
    fun playShareAndInfoOpenForTheFile() {
        // clip is the newer download, "Played clip" (b2).
        val (clip, _) = historyOf("a2" to "Other clip", "b2" to "Played clip")
        // The shadow records every activity start, and each nextStartedActivity read consumes one,
        // so each tap below must start its own intent.
        val started = shadowOf(RuntimeEnvironment.getApplication())
        // From the row's buttons, then from the item's menu.
        row(clip.title).playButton.performClick()
        Launch.run(1)
        assertPlays(clip, started.nextStartedActivity)
        menu(clip.title, R.id.tvPlay)
        assertPlays(clip, started.nextStartedActivity)

        row(clip.title).shareButton.performClick()
        Launch.run(1)
        assertShares(clip, started.nextStartedActivity)
        menu(clip.title, R.id.tvShare)
        assertShares(clip, started.nextStartedActivity)

        row(clip.title).infoButton.performClick()
        Launch.run(3)
        // The row's info button adds its dialog to the history fragment's child manager under
        // "DialogMediaInfo". The menu adds its dialog to the activity's manager under
        // "DialogMediaInfoDetail".
        assertInfo(clip, history.childFragmentManager.findFragmentByTag("DialogMediaInfo") as MediaInfoDialogFragment)
        menu(clip.title, R.id.tvInfo)
        Launch.run(1)
        assertInfo(clip, activity.supportFragmentManager.findFragmentByTag("DialogMediaInfoDetail") as MediaInfoDialogFragment)
    }

    private fun assertPlays(clip: DownloadItem, play: Intent) {
        assertEquals(Intent.ACTION_VIEW, play.action)
        // The view intent points at the item's stored uri.
        assertEquals(clip.uri, play.data.toString())
    }

    @Suppress("DEPRECATION")
    private fun assertShares(clip: DownloadItem, chooser: Intent) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("video/mp4", share.type)
        // The shared stream's last path segment must be the saved file's name.
        assertEquals(File(path(clip)).name, share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment)
    }

    private fun assertInfo(clip: DownloadItem, info: MediaInfoDialogFragment) {
        assertEquals(clip.title, info.binding.textTitle.text.toString())
        assertEquals(path(clip), info.binding.textPath.text.toString())
        assertEquals(sizeText(clip), info.binding.textSize.text.toString())
        assertEquals("0:02", info.binding.textDuration.text.toString())
        assertEquals("video/mp4", info.binding.textType.text.toString())
    }

    @Test
    fun renameChangesTheFileAndRefusesATakenName() {
        // renamed is b3, "Renamed clip"; other is a3, "Kept clip".
        val (renamed, other) = historyOf("a3" to "Kept clip", "b3" to "Renamed clip")
        val before = File(path(renamed))
        // Renaming to a bare "holiday" keeps the .mp4 extension, removes the old file and updates
        // the stored fileName.
        val error = rename(renamed.title, "holiday")
        assertEquals(View.GONE, error.visibility)
        assertEquals("holiday.mp4", File(path(renamed)).name)
        assertFalse(before.exists())
        assertEquals("holiday.mp4", manager.downloadList.value!!.single { it.id == "b3" }.fileName)

        val otherFile = File(path(other))
        // The same name for the other item must be refused with the file_taken text, and its file
        // left in place.
        val taken = rename(other.title, "holiday")
        assertEquals(View.VISIBLE, taken.visibility)
        assertEquals(activity.getString(R.string.file_taken), taken.text.toString())
        assertTrue(otherFile.exists())

        // A name without a dot, as a link's last path segment gives, is offered whole.
        manager.startDownload(download("a5", "Bare clip").apply { fileName = "bare" }, true)
        Launch.run(5)
        assertEquals("bare", renameDialog("Bare clip").findViewById<EditText>(R.id.editName).hint.toString())

        // Rotated while the dialog is shown: the screen comes back, and the dialog, which lost its item, closes.
        activity.recreate()
        Launch.run(2)
        // The dialog is looked up through controller.get(), not through the old activity
        // reference.
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("DialogRename"))
    }

    @Test
    fun deleteRemovesTheFileAndTheRowOrSaysItFailed() {
        // deleted is b4, "Deleted clip"; missing is a4, "Missing clip".
        val (deleted, missing) = historyOf("a4" to "Missing clip", "b4" to "Deleted clip")
        val file = File(path(deleted))
        menu(deleted.title, R.id.tvDelete)
        confirm()
        assertFalse(file.exists())
        assertTrue(manager.downloadList.value!!.none { it.id == "b4" })
        // The row also leaves the attached history rows.
        assertTrue(rows().filterIsInstance<DownloadViewHolder>().none { it.title.text == deleted.title })

        // A file that another app removed: the delete fails and the row stays.
        assertTrue(File(path(missing)).delete())
        menu(missing.title, R.id.tvDelete)
        confirm()
        // The failure shows only as a toast; the row is still found below.
        assertEquals(activity.getString(R.string.failed_operation), ShadowToast.getTextOfLatestToast())
        assertNotNull(row(missing.title))
    }

    @Test
    fun deleteSeveralEmptiesTheHistory() {
        val items = historyOf("a5" to "One clip", "b5" to "Two clip")
        val files = items.map { File(path(it)) }
        // The overflow button opens a popup window, read back through the shadow application.
        history.binding.optionsButton.performClick()
        Launch.run(1)
        // The options popup's last row: delete several.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val box = popup.contentView as android.view.ViewGroup
        box.getChildAt(box.childCount - 1).performClick()
        Launch.run(1)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val list = dialog.listView
        // Clicking each position with a freshly built view ticks every entry of the dialog's list
        // before confirming.
        for (i in 0 until list.adapter.count) list.performItemClick(list.adapter.getView(i, null, list), i, i.toLong())
        confirm()
        assertTrue(files.none { it.exists() })
        // Both files and every stored download must be gone.
        assertTrue(manager.downloadList.value!!.isEmpty())
        val empty = rows().single { it.itemView is TextView } // beside the list's native ad row
        assertEquals(activity.getString(R.string.empty_history), (empty.itemView as TextView).text.toString())
    }
}
