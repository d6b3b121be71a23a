package unnamed

import com.video.downloader.activity.MainActivity

/**
 * Kind 1: run a second after start for users upgrading from a build before version code 26; if
 * the activity is still alive and Home is on top, it shows the tutorial once so that they meet
 * the new screens.
 */
class DelayedAppOpenTask(val activity: MainActivity, val kind: Int) : Runnable {
    override fun run() {
        // Other kinds do nothing, and so does an activity that finished or was destroyed during
        // the delay.
        if (kind != 1 || activity.isFinishing || activity.isDestroyed) return
        if (activity.fragmentTags.lastOrNull() == "FragmentHome") {
            MainActivity.openTutorialWithDefaults(activity, 1)
        }
    }
}
