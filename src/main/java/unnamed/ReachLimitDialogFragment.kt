/*
 * Shows a dialog saying the daily download limit is reached, with the limit read from remote
 * config and placed into the message. Tapping the icon, body or header dismisses the dialog and,
 * when a listener was given, calls onRemoveAds.
 */
package unnamed

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.all.social.video.downloader.R

class ReachLimitDialogFragment(
    val listener: RemoveAdsListener? = null
) : DialogFragment() {

    /**
     * This is assigned in onCreateDialog, and reading it before then throws.
     */
    lateinit var binding: DialogReachLimitDailyDownloadBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogReachLimitDailyDownloadBinding.inflate(layoutInflater)

        val builder = AlertDialogBuilder(
            requireContext(),
            theme
        ).setView(binding.root)

        // Swaps the {{limit_daily_download}} placeholder for the text of the remote
        // "free_daily_download" value.
        binding.titleView.text = resources
            .getString(R.string.reach_limit_daily_download_msg)
            .replace(
                "{{limit_daily_download}}",
                RemoteConfig.getValue("free_daily_download").toString()
            )

        binding.iconView.setOnClickListener {
            // Each of the three handlers dismisses the dialog before notifying the listener.
            dismiss()
            listener?.onRemoveAds()
        }

        binding.bodyView.setOnClickListener {
            dismiss()
            listener?.onRemoveAds()
        }

        binding.headerView.setOnClickListener {
            dismiss()
            listener?.onRemoveAds()
        }

        return builder.create()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The dialog already exists here, because onCreateDialog ran first.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
