package unnamed

import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Completion callbacks by kind: 11 marks the download manager initialised when its init task
 * completes; 24 logs MainActivity's remote-config fetch; 21 receives Home's permission results.
 */
class GenericCompleteListener<T>(val target: Any, val kind: Int) : OnCompleteListener<T>, ActivityResultCallback<T> {
    override fun onComplete(task: Task<T>) {
        when (kind) {
            11 -> (target as MediaDownloadManager).initialized.set(true)
            24 -> DebugLog.log("remote config fetch done, success=${task.isSuccessful}")
        }
    }

    override fun onActivityResult(result: T) {
        if (kind == 21) {
            DebugLog.log("permission results: $result")
        }
    }
}
