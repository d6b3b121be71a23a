package unnamed

import android.content.Intent
import android.net.Uri
import com.all.social.video.downloader.R
import com.video.downloader.activity.MainActivity

/**
 * Shared callback, chosen by kind. Kind 18 follows the parts of a MediaDownloadTask: a failed part
 * fails the download, all parts done starts the merge (or completion), a started part makes the
 * task RUNNING, and each report refreshes the task's row. Kinds 0-3 are Settings rows: language,
 * feedback (an e-mail), how to use (the tutorial) and remove ads (the shop).
 */
class IndexedClickListener(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        if (kind in 0..3) {
            val fragment = target as SettingsFragment
            // If the fragment is not attached to a MainActivity, the click does nothing.
            val activity = fragment.activity as? MainActivity ?: return
            when (kind) {
                0 -> activity.openLanguageSelection(true, false)
                // SENDTO with mailto: offers only e-mail apps. With none installed, startActivity
                // throws ActivityNotFoundException, which is a RuntimeException and is caught
                // below.
                1 -> try {
                    val subject = activity.applicationInfo.loadLabel(activity.packageManager).toString() + " " + activity.getString(R.string.settings_feedback)
                    fragment.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_SUBJECT, subject))
                } catch (e: RuntimeException) {
                    DebugLog.log("no app for feedback: $e")
                }
                2 -> MainActivity.openTutorialWithDefaults(activity, 3)
                3 -> activity.showShopOrPurchase(null)
            }
            return
        }
        when (kind) {
            18 -> {
                val task = target as MediaDownloadTask
                // Part reports are serialized on the task, so each sees and changes one consistent
                // status.
                synchronized(task) {
                    // A failed part wins even when every other part is done.
                    val failed = task.segments.firstOrNull { it.status == PartStatus.FAILED }
                    if (failed != null) {
                        // Only the first failing report pauses the parts and reports the failure;
                        // later reports find FAILED already set.
                        if (task.status != DownloadStatus.FAILED) {
                            task.segments.forEach { it.pause() }
                            task.updateStatus(DownloadStatus.FAILED)
                            task.manager.handleStatusChange(task.item, DownloadStatus.FAILED, failed.error)
                        }
                    } else if (task.isAllCompleted()) {
                        // Reports that arrive after the last part finished do not start a second
                        // merge.
                        if (task.status != DownloadStatus.MERGING && task.status != DownloadStatus.COMPLETED) task.merge()
                    } else {
                        // Only the first ordinary report moves QUEUED to RUNNING; every report
                        // refreshes the row.
                        if (task.status == DownloadStatus.QUEUED) task.updateStatus(DownloadStatus.RUNNING)
                        task.manager.notifyListener(task.item)
                    }
                }
            }
        }
    }
}
