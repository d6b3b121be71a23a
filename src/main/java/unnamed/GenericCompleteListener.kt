package unnamed

import androidx.activity.result.ActivityResultCallback
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Completion callbacks by kind: 11 marks the download manager initialised when its init task
 * completes; 24 logs MainActivity's remote-config fetch; 21 receives Home's permission results.
 * Built (MaxAdManager, placement): reports the revenue of that placement's MAX native ad.
 */
class GenericCompleteListener<T>(val target: Any, val kind: Int) : OnCompleteListener<T>, ActivityResultCallback<T>, MaxAdRevenueListener {
    var placement = ""

    /**
     * Sets kind 30, the only kind whose revenue callback reports anything.
     */
    constructor(manager: MaxAdManager, placement: String) : this(manager, 30) {
        this.placement = placement
    }

    override fun onComplete(task: Task<T>) {
        when (kind) {
            // Throws ClassCastException if kind 11 is built with a target that is not a
            // MediaDownloadManager.
            11 -> (target as MediaDownloadManager).initialized.set(true)
            // Logs success or failure only. The task's result is never read.
            24 -> DebugLog.log("remote config fetch done, success=${task.isSuccessful}")
        }
    }

    override fun onActivityResult(result: T) {
        if (kind == 21) {
            DebugLog.log("permission results: $result")
        }
    }

    override fun onAdRevenuePaid(ad: MaxAd) {
        if (kind == 30) MaxAdManager.reportAdRevenue(ad, placement, ad.adUnitId, ad.revenue, ad.revenuePrecision, ad.networkName ?: "")
    }
}
