/*
 * Shows the properties of one DownloadItem in a dialog and keeps that item across recreation. The
 * item lives in an EventLiveData; onSaveInstanceState stores only its id, and onCreate looks the
 * item up again in the repository on a background executor. The view observes that LiveData, so
 * the UI fills in whether the item came from the constructor or arrived later from the lookup.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.video.downloader.VideoDownloaderApplication

/**
 * DownloadItem details dialog.
 *
 * @param media The [DownloadItem] object to display its properties.
 */
class MediaInfoDialogFragment(media: DownloadItem? = null) : BaseDialogFragment() {

  lateinit var binding: DialogMediaInfoDetailBinding
  /**
   * Seeded from the constructor argument, which is null when the system recreates the fragment, so
   * after recreation it stays empty until the lookup in onCreate posts a value.
   */
  private val mediaLiveData: EventLiveData<DownloadItem?> = EventLiveData(media)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Restoring only happens on recreation, and only if an id was saved; postValue is used because
    // the lookup runs on the repository's executor, not the main thread.
    if (savedInstanceState != null) {
      val mediaKey = savedInstanceState.getString(KEY_MEDIA)
      if (mediaKey != null) {
        val repo = VideoDownloaderApplication.instance!!.getRepository()
        // Restore the item off the main thread.
        repo.executor.execute { mediaLiveData.postValue(repo.findDownloadById(mediaKey)) }
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = DialogMediaInfoDetailBinding.inflate(inflater, container, false)
    val repo = VideoDownloaderApplication.instance!!.getRepository()

    // Tied to viewLifecycleOwner, so a value posted after the view exists, such as the restored
    // item, still reaches the UI.
    mediaLiveData
      .observe(viewLifecycleOwner) { downloadItem ->
        // SwitchCallback's dialog kind fills the title, path, size, duration, URL and type.
        SwitchCallback(0, this, repo).invoke(downloadItem)
      }
    binding.actionButton.setOnClickListener {
      dismiss()
    }
    return binding.root
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // A null item saves no key, so onCreate skips the lookup next time.
    mediaLiveData.value?.let { outState.putString(KEY_MEDIA, it.id) }
  }

  companion object {
    private const val KEY_MEDIA = "media_key"
  }
}
