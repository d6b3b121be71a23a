package unnamed

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/** Kind 1: once the in-app review flow is over, whatever its outcome, closes the activity. */
class ActivityCompleteListener(private val activity: Activity, private val kind: Int) : OnCompleteListener<Void?> {
    override fun onComplete(task: Task<Void?>) {
        // Finishes whatever the kind is and whether or not the task succeeded.
        activity.finish()
    }
}
