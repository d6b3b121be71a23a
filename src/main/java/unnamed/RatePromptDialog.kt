package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.core.content.edit
import androidx.fragment.app.DialogFragment
import com.all.social.video.downloader.R
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity

class RatePromptDialog(
    val reviewHolder: AppOpenListener? = null
) : DialogFragment(), DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, which: Int) {
        // Just dismiss the dialog if it is no longer attached to an activity
        val activity = activity ?: run {
            // Returns before any preference is written, so a detached click leaves the prompt
            // eligible to show again.
            dismiss()
            return
        }
        when (which) {
            // "Ask later" does not set has_rated, so the prompt can appear again.
            DialogInterface.BUTTON_NEUTRAL -> {
                // Close the entire activity
                activity.finish()
            }
            DialogInterface.BUTTON_NEGATIVE -> {
                // Set shared preference to stop asking
                Analytics.preferences.edit {
                    putBoolean("has_rated", true)
                }
                activity.finish()
            }
            DialogInterface.BUTTON_POSITIVE -> {
                // Obtain review manager
                val holder = reviewHolder
                if (holder != null) {
                    val reviewManager = holder.reviewManager as ReviewManagerImpl?
                    val reviewInfo = holder.reviewInfo as ReviewInFlight?
                    if (reviewManager != null && reviewInfo != null) {
                        // Play review's launchReviewFlow runs the flow (a no-op review yields a
                        // completed task; otherwise PlayCoreDialogWrapperActivity shows it and the
                        // task completes when it reports back): its inner members are not public.
                        val task: Task<Void?> = reviewManager.launchReviewFlow(activity, reviewInfo) as Task<Void?>
                        task.addOnCompleteListener(ActivityCompleteListener(activity, 1))
                        // Log it
                        Analytics.logFirebaseEvent(
                            Bundle().apply {
                                putString("phase", "rate")
                            }, "popup_rating")
                    } else {
                        // This fallback finishes the activity. The branch with no holder opens the
                        // store but leaves the activity open.
                        StoreOpener.openStore(activity.baseContext)
                        // Close activity
                        activity.finish()
                    }
                } else {
                    // No review holder - open the store page
                    StoreOpener.openStore(activity.baseContext)
                }
                // Set shared preference (to not show this dialog again)
                Analytics.preferences.edit {
                    // Every positive path reaches this line, whether the in-app review launched or
                    // the store opened.
                    putBoolean("has_rated", true)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialogBuilder(requireContext())
        builder.setTitle(R.string.ask_rate_title)
        val params = builder.params
        params.message = params.context.getText(R.string.ask_rate_msg)
        // Back and outside touches cannot dismiss the dialog, so it closes only through one of the
        // three buttons.
        params.cancelable = false
        val negativeBuilder = builder.setNegativeButton(R.string.ask_rate_button_no, this)
        val negativeParams = negativeBuilder.params
        negativeParams.neutralButtonText = negativeParams.context.getText(R.string.ask_rate_button_ask_late)
        negativeParams.neutralButtonListener = this
        // All three buttons share this onClick and are told apart by `which`.
        val dg = negativeBuilder.setPositiveButton(R.string.ask_rate_button_rate, this).create()
        dg.setOnShowListener(DialogShowListener(dg, 1))
        return dg
    }
}
