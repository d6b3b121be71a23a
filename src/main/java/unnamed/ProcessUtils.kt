/*
 * Tells whether the code runs in the app's main process by comparing the current process name with
 * the application's process name. On API 28 and up the name comes from Application.getProcessName.
 * Below that, findProcessName tries ActivityThread by reflection, then falls back to the list of
 * running processes.
 */
package unnamed

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.util.Log
import androidx.work.WorkManager

object ProcessUtils {
    val TAG = Logger3.forTag("ProcessUtils")

    fun isMainProcess(context: Context, callback: ProcessCallback): Boolean {
        val currentProcessName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            findProcessName(context)
        }

        val packageName = context.applicationInfo.processName
        // A name that could not be found is null, and so it does not equal the application's
        // process name.
        return currentProcessName == packageName
    }

    private fun findProcessName(context: Context): String? {
        try {
            // Passing false means ActivityThread's static initializers are not run when the class
            // is loaded.
            val activityThread =
                Class.forName("android.app.ActivityThread", false, WorkManager::class.java.classLoader)
            // The method is invoked with a null receiver, as a static method. Any reflection
            // failure lands in the catch below.
            val processName =
                activityThread.getDeclaredMethod("currentProcessName").apply {
                    isAccessible = true
                }.invoke(null)

            if (processName is String) {
                return processName
            }
        } catch (th: Throwable) {
            // Logs only when the logger's level is DEBUG or more verbose.
            if (Logger3.currentLogger().level <= Log.DEBUG) {
                Log.d(TAG, "Unable to check ActivityThread for processName", th)
            }
        }
        // Fall back to looking up this process among the running app processes
        val pid = Process.myPid()
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // When the list is null, the name stays unknown.
        val runningAppProcesses = manager.runningAppProcesses ?: return null

        for (processInfo in runningAppProcesses) {
            if (processInfo.pid == pid) {
                return processInfo.processName
            }
        }
        return null

    }
}
