package unnamed

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/** Kind 0: keeps the ReviewInfo of a successful review-flow request for the later rating prompt; a failure is logged. */
class ReviewCompleteListener(val reviewManager: AppOpenListener, val kind: Int) : OnCompleteListener<ReviewInFlight> {
    override fun onComplete(task: Task<ReviewInFlight>) {
        if (task.isSuccessful) {
            // Kept so the rating prompt can launch later without a new request; a failure leaves
            // the stored value untouched.
            reviewManager.reviewInfo = task.result
        } else {
            DebugLog.log("requestReviewFlow failed: ${task.exception}")
        }
    }
}
