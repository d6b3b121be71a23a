/*
 * Shows a quit confirmation dialog with a native ad for the "quit_app" placement, built from an
 * inflated layout binding. The cancel button and cancelling the dialog both preload and then show
 * a rewarded ad for the same placement. The exit button closes the dialog and finishes the host
 * activity.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.all.social.video.downloader.R

class QuitConfirmDialog : DialogFragment(), View.OnClickListener {

    lateinit var binding: QuitAppPopupBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Must run before bindAdView and the listener setup, because both read the lateinit
        // binding, which throws if accessed unassigned.
        binding = QuitAppPopupBinding.inflate(layoutInflater)

        val dialog = AlertDialogBuilder(requireContext(), theme)
            .setView(binding.root)

        bindAdView()

        binding.cancelButton.setOnClickListener(this)
        binding.exitButton.setOnClickListener(this)

        return dialog.create()
    }

    private fun bindAdView() {
        // The native ad for the "quit_app" placement is bound once the activity is ready
        AdController.unbindAdView(this) {
            AdController.showNativeAdInLayout(
                requireActivity(),
                binding.adContainer,
                "quit_app"
            )
        }
    }

    /**
     * Cancelling the dialog without the buttons takes the same ad path as the cancel button and
     * leaves the activity running.
     */
    override fun onCancel(dialog: DialogInterface) {
        AdController.preloadAd("quit_app")
        AdController.showRewardedAdDefault(requireContext(), "quit_app", AdConfig.placementViewIds["quit_app"])
    }

    override fun onClick(v:View?) {
        if (binding.cancelButton==v) {
            dismiss()
            AdController.preloadAd("quit_app")
            AdController.showRewardedAdDefault(requireContext(), "quit_app", AdConfig.placementViewIds["quit_app"])
        } else if (binding.exitButton==v) {
            dismiss()
            // Safe call, so if the fragment is no longer attached only the dialog closes.
            activity?.finish()
        }
    }

}
