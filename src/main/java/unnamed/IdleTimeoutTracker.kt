package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

/**
 * Tracks how long the app stayed in the background. Each return to the foreground is handled once
 * (consume); a return after more than "reload_app_when_idle_time" seconds counts as timed out.
 */
class IdleTimeoutTracker private constructor() : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        // Post-increment: only going from zero started activities to one counts as coming to the
        // foreground.
        if (startedActivities++ == 0) onForeground()
    }
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {
        // A recreated activity (theme, dark mode) stops without the app leaving the foreground.
        if (--startedActivities == 0 && !activity.isChangingConfigurations) onBackground()
    }
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        // The reload is for a living task: once the last activity is gone, a new start is a cold start.
        if (activity.isTaskRoot && activity.isFinishing) {
            // With backgroundSince at 0, isTimedOut stays false until the app goes to the
            // background again.
            backgroundSince = 0L
            returnPending = false
        }
    }

    companion object {
        @JvmStatic
        var context: Context? = null
        @JvmStatic
        val instance: IdleTimeoutTracker = IdleTimeoutTracker()
        /** Set to skip the resume ad once (e.g. when a link was just shared in). */
        @JvmStatic
        var blockOneTime: Boolean = false

        /** When the app last went to the background (0 = not since the start). */
        @JvmStatic
        var backgroundSince: Long = 0L
        /**
         * Time of the last registered return. A later backgroundSince means a new return can
         * register.
         */
        @JvmStatic
        var returnedAt: Long = 0L
        /** The app's started activities: the last one stopping sends the app to the background. */
        @JvmStatic
        var startedActivities = 0
        private var returnPending = false

        @JvmStatic
        fun onBackground() {
            // Wall-clock time, so a clock change while in the background shifts the measured idle
            // time.
            backgroundSince = System.currentTimeMillis()
        }

        @JvmStatic
        fun onForeground() {
            // Only the first start after a background is a return (a recreated activity starts without one).
            if (backgroundSince > returnedAt) {
                // Once this is set, returnedAt is later than backgroundSince, so a further start
                // without a new background registers nothing.
                returnedAt = System.currentTimeMillis()
                returnPending = true
            }
        }

        /** True while a return from the background has not been handled yet. */
        @JvmStatic
        fun isNotYetConsumed(): Boolean = returnPending

        @JvmStatic
        fun isTimedOut(): Boolean {
            // There is no timeout without a pending return or without a background since the
            // start.
            if (!returnPending || backgroundSince <= 0L) return false
            val limitSecs = RemoteConfig.getLong("reload_app_when_idle_time")
            // Example: limit 300 s, background at 1,000,000 ms, return at 1,400,000 ms. 400,000 >
            // 300,000, so the return has timed out. A limit of 0 or less turns the timeout off.
            return limitSecs > 0L && returnedAt - backgroundSince > limitSecs * 1000L
        }

        @JvmStatic
        fun consume() {
            // backgroundSince is kept. The next return needs a new onBackground before it
            // registers.
            returnPending = false
        }
    }
}
