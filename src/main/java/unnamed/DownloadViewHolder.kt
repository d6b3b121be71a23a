/*
 * Holds the views for one row of the download list and routes taps on them. Close and pause act
 * directly on the adapter's downloader. The retry, delete, play, share, info and content taps and
 * long-presses on the thumbnail pass the row's download to optional callbacks held by the adapter.
 * Each handler reads the item by adapterPosition when the tap happens, not at bind time, and does
 * nothing when the holder has no position.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.all.social.video.downloader.R
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import me.zhanghai.android.materialprogressbar.MaterialProgressBar

class DownloadViewHolder(
  val adapter: DownloadListAdapter,
  view: View
) : RecyclerView.ViewHolder(view), View.OnClickListener, View.OnLongClickListener {

  val thumbnail: ImageView = view.findViewById(R.id.ivThumbnail)
  val duration: TextView = view.findViewById(R.id.tvDuration)
  val content: ViewGroup = view.findViewById(R.id.llContent)
  val title: TextView = view.findViewById(R.id.tvTitle)
  val logo: ImageView = view.findViewById(R.id.ivLogo)
  val size: TextView = view.findViewById(R.id.tvSize)
  val error: TextView = view.findViewById(R.id.tvError)

  val progressBar: MaterialProgressBar = view.findViewById(R.id.progressBar)

  val closeButton: ImageButton = view.findViewById(R.id.btnClose)
  val pauseButton: ImageButton = view.findViewById(R.id.btnPause)
  val retryButton: ImageButton = view.findViewById(R.id.btnRetry)
  val playButton: ImageButton = view.findViewById(R.id.btnPlay)
  val shareButton: ImageButton = view.findViewById(R.id.btnShare)
  val infoButton: ImageButton = view.findViewById(R.id.btnInfo)
  val deleteButton: ImageButton = view.findViewById(R.id.btnDelete)

  /**
   * Built once per holder so every bind reuses the same options; MultiTransformation applies
   * CenterCrop first, so corners are rounded on the already cropped image.
   */
  val imageLoader: RequestOptions

  init {
    val transformations = arrayOf(
      CenterCrop(),
      RoundedCorners(view.context.resources.getDimensionPixelSize(R.dimen.image_rounded_corner))
    )
    imageLoader = RequestOptions().transform(MultiTransformation(*transformations))

    // Listeners are set once here, and onClick tells the views apart by identity; duration, title,
    // logo, size and error get no listener.
    thumbnail.setOnClickListener(this)
    thumbnail.setOnLongClickListener(this)
    content.setOnClickListener(this)
    closeButton.setOnClickListener(this)
    pauseButton.setOnClickListener(this)
    retryButton.setOnClickListener(this)
    playButton.setOnClickListener(this)
    shareButton.setOnClickListener(this)
    infoButton.setOnClickListener(this)
    deleteButton.setOnClickListener(this)
  }

  override fun onClick(view: View) {
    // adapterPosition is negative (NO_POSITION) while the row is being removed or not yet laid
    // out, so this guard keeps getItem from being called with it.
    if (adapterPosition < 0) return
    val download = adapter.getItem(adapterPosition)
    val downloader = adapter.downloader

    // Any active task is paused and cleaned up before the download is removed; with no active task
    // for this id, only removeDownload runs.
    if (closeButton === view) {
      downloader.activeTasks[download.id]?.let {
        it.pause()
        it.cleanup()
      }
      downloader.removeDownload(download)
    } else if (pauseButton === view) {
      val task = downloader.getTask(download)
      // Resumes only when getTask reports PAUSED; a null task or any other status takes the pause
      // branch, and either branch is a no-op if activeTasks has no entry for the id.
      if (task != null && task.status == DownloadStatus.PAUSED) {
        downloader.activeTasks[download.id]?.resume()
      } else {
        downloader.activeTasks[download.id]?.pause()
      }
      // Redraws the row so the button state reflects the new pause status.
      adapter.notifyItemChanged(adapterPosition)
    } else if (retryButton === view) {
      adapter.nativeAdHolder?.invoke(download)
    } else if (deleteButton === view) {
      adapter.detailGroup?.invoke(download)
    } else if (playButton === view || thumbnail === view) {
      adapter.pauseGroup?.invoke(download)
    } else if (shareButton === view) {
      adapter.cancelGroup?.invoke(download)
    } else if (infoButton === view) {
      // Info taps and content taps reach progressGroup only for completed downloads; otherwise
      // they are ignored.
      if (download.isCompleted()) {
        adapter.progressGroup?.invoke(download)
      }
    } else if (content === view) {
      if (download.isCompleted()) {
        adapter.progressGroup?.invoke(download)
      }
    }
  }

  override fun onLongClick(view: View): Boolean {
    if (adapterPosition < 0) return false
    val download = adapter.getItem(adapterPosition)
    adapter.sizeGroup?.invoke(download)
    // Returning true consumes the long press, so Android does not also deliver a click on the
    // thumbnail; the earlier false leaves an unbound press unconsumed.
    return true
  }
}
