/*
 * Shows a one-item action menu for a downloaded media item: play, show info, post a notification
 * update, delete after confirmation, rename, and open in the source app. onCreateView inflates the
 * layout, routes each clickable view to this fragment as listener, and sets the source button's
 * icon and label from the item's source string. onClick picks the action by matching the clicked
 * view against the binding's views, then closes the dialog. A dialog built through the no-arg
 * constructor has no item, so onCreateView dismisses it and onClick returns at once.
 */
package unnamed

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.all.social.video.downloader.R
import com.video.downloader.VideoDownloaderApplication

/**
 * Every action reads mediaItem, which is null only when the no-arg constructor was used.
 */
class FileOperationDialog(private val mediaItem: DownloadItem?) : BaseDialogFragment(),
    View.OnClickListener {

    /**
     * Assigned in onCreateView; onClick relies on it, which holds because clicks can only come
     * from the views inflated there.
     */
    private lateinit var binding: NativeAdViewHolder

    /**
     * Lets the fragment framework recreate the dialog without arguments; such an instance has no
     * item and closes itself in onCreateView.
     */
    constructor() : this(null)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = NativeAdViewHolder.inflate(inflater, container, false)
        binding.advertiserView.setOnClickListener(this) //Play the video.
        binding.bodyView.setOnClickListener(this)  //display the media info.
        // This view has no action of its own; its click asks the download manager to post a
        // notification update for the item.
        binding.priceView.setOnClickListener(this)
        binding.headlineView.setOnClickListener(this) //delete file.
        binding.root.findViewById<View>(R.id.tvRename).setOnClickListener(this) //rename file.
        if (mediaItem != null) {
            //open in source app
            val source = mediaItem.source
            val sourceUrl = mediaItem.sourceUrl
            // The button appears only when there is a URL. A source outside the five handled below
            // still shows it with the layout's default icon and text, and clicking it matches no
            // branch in onClick, so it only dismisses.
            if (sourceUrl.isNotEmpty()) {
                binding.callToActionView.visibility = View.VISIBLE
                binding.callToActionView.setOnClickListener(this)
                when (source) {
                    "twitter" -> {
                        binding.callToActionView.setCompoundDrawablesWithIntrinsicBounds(
                            DrawableHelper.getDrawable(
                                requireContext(), R.drawable.ic_twitter
                            ), null, null, null
                        )
                        binding.callToActionView.setText(R.string.open_in_twitter)
                    }

                    "facebook" -> {
                        binding.callToActionView.setCompoundDrawablesWithIntrinsicBounds(
                            DrawableHelper.getDrawable(
                                requireContext(), R.drawable.ic_facebook
                            ), null, null, null
                        )
                        binding.callToActionView.setText(R.string.open_in_facebook)
                    }

                    "tiktok" -> {
                        binding.callToActionView.setCompoundDrawablesWithIntrinsicBounds(
                            DrawableHelper.getDrawable(
                                requireContext(), R.drawable.ic_tiktok
                            ), null, null, null
                        )
                        binding.callToActionView.setText(R.string.open_in_tiktok)
                    }

                    "instagram" -> {
                        binding.callToActionView.setCompoundDrawablesWithIntrinsicBounds(
                            DrawableHelper.getDrawable(
                                requireContext(), R.drawable.ic_instagram
                            ), null, null, null
                        )
                        binding.callToActionView.setText(R.string.open_in_instagram)
                    }

                    "threads" -> {
                        binding.callToActionView.setCompoundDrawablesWithIntrinsicBounds(
                            DrawableHelper.getDrawable(
                                requireContext(), R.drawable.ic_threads
                            ), null, null, null
                        )
                        binding.callToActionView.setText(R.string.open_in_threads)
                    }
                }
            } else {
                binding.callToActionView.visibility = View.GONE
            }
        } else {
            // The root view is still returned after dismiss, so the framework gets a valid view
            // for this call.
            dismiss()
        }
        return binding.root
    }

    override fun onClick(view: View) {
        // With no item nothing runs, not even the dismiss at the end.
        val item = mediaItem ?: return
        val sourceUrl = item.sourceUrl
        val source = item.source
        // Only the priceView branch uses the download manager.
        val service = AppServiceLocator.getInstance().getDownloadManager()
        if (binding.advertiserView == view) { //Play the video item.
            PlayerLauncher.play(requireContext(), item.uri)
        } else if (binding.bodyView == view) { // view info
            (parentFragmentManager.findFragmentByTag("DialogMediaInfoDetail") as? DialogFragment)?.dismiss()
            MediaInfoDialogFragment(item).show(parentFragmentManager, "DialogMediaInfoDetail")
        } else if (binding.priceView == view) {
            service.postNotificationUpdate(requireContext(), item)
        } else if (binding.headlineView == view) { //delete file.
            val context = requireContext()
            // A result below 1 counts as failure: -3 shows operation_not_allowed, and any other
            // value such as 0 shows failed_operation; 1 or more succeeds silently.
            val alertDialog = AlertDialogBuilder(context)
                .setMessage(context.getString(R.string.confirm_delete_file_message))
                .setNegativeButton(R.string.cancel_button_label) { dialog: DialogInterface?, which: Int -> }
                .setPositiveButton(R.string.ok_button_label) { dialog: DialogInterface?, which: Int ->
                    val application = VideoDownloaderApplication.instance!!
                    val ret = application.getRepository().deleteMedia(application, item)
                    if (ret < 1) {
                        if (ret == -3) {
                            ToastCompat.show(application, R.string.operation_not_allowed, 0)
                        } else {
                            ToastCompat.show(application, R.string.failed_operation, 0)
                        }
                    }
                }
                .setCancelable(false)
                .create()
            // The dismiss at the end of onClick runs right after this, closing the menu while the
            // confirmation stays on screen.
            alertDialog.show()
        } else if (view.id == R.id.tvRename) { //rename file.
            RenameDialogFragment(item).show(parentFragmentManager, "DialogRename")
        } else if (binding.callToActionView === view) { //open in source app
            when (source) {
                "twitter" -> {
                    // The activity is captured now because the posted lambda runs after dismiss,
                    // when requireActivity could throw.
                    val activity = requireActivity()
                    ActivityLauncher.post { OpenVideoAction(sourceUrl, activity, 0).invoke() }
                }
                "facebook" -> {
                    val activity = requireActivity()
                    ActivityLauncher.post { OpenVideoAction(sourceUrl, activity, 1).invoke() }
                }
                "tiktok" -> {
                    // split at the first '@'; both parts empty when it is missing or leading
                    val at = sourceUrl.indexOf('@')
                    // For example, "abc@def" gives at = 3 and the pair ("abc", "def"); "@def"
                    // gives at = 0 and no '@' gives -1, both yielding ("", "").
                    val pair: Pair<String, String> = if (at > 0) {
                        Pair(sourceUrl.substring(0, at), sourceUrl.substring(at + 1))
                    } else {
                        Pair("", "")
                    }
                    val activity = requireActivity()
                    val first = pair.first
                    val second = pair.second
                    ActivityLauncher.post { TikTokHelper.open(first, second, activity) }
                }
                "instagram" -> {
                    val at = sourceUrl.indexOf('@')
                    // Same split as the tiktok branch, passed to InstagramHelper.
                    val igUserPair: Pair<String, String> = if (at > 0) {
                        Pair(sourceUrl.substring(0, at), sourceUrl.substring(at + 1))
                    } else {
                        Pair("", "")
                    }
                    val activity = requireActivity()
                    val first = igUserPair.first
                    val second = igUserPair.second
                    ActivityLauncher.post { InstagramHelper.open(first, second, activity) }
                }
                "threads" -> {
                    val at = sourceUrl.indexOf('@')
                    // Same split again, here for ThreadsHelper.
                    val pair: Pair<String, String> = if (at > 0) {
                        Pair(sourceUrl.substring(0, at), sourceUrl.substring(at + 1))
                    } else {
                        Pair("", "")
                    }
                    val activity = requireActivity()
                    val first = pair.first
                    val second = pair.second
                    ActivityLauncher.post { ThreadsHelper.open(first, second, activity) }
                }
            }
        }
        // Each branch ends here, including the delete branch and a source that matches nothing, so
        // the menu always closes after a click on an item.
        dismiss()
    }
}
