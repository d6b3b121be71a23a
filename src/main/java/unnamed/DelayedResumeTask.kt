package unnamed

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker

class DelayedResumeTask(
    private val variant: Int
) : Runnable {
    override fun run() {
        when (variant) {
            0 -> {
                if (AdController.manager.activity != null) {
                    val activity = AdController.manager.activity!!
                    // Skips when consent refuses or another ad is already showing.
                    if (ConsentInfoHolder.canRequestAds() && !AdController.adShowing.get()) {
                        if (AdController.manager.isAppOpenEnabled()) {
                            // The time is read once so the cooldown and time-interval checks
                            // compare against the same instant.
                            val currentTimeMillis = System.currentTimeMillis()
                            val minSessions = AdController.manager.getMinAppOpen()
                            val actionInterval = AdController.manager.getDiffAppEnter()
                            val timeInterval = AdController.manager.getDiffShowTime()
                            val allowed = AdController.manager.isAppOpenReady()
                            // Strictly more sessions than minSessionCount are needed; an equal
                            // count never shows.
                            if (AdController.appEnterCount > minSessions) {
                                // Show only after the cooldown and once enough actions or time have passed
                                if (currentTimeMillis - AdController.lastInterShowTime >= AdController.manager.getInterstitialGap() &&
                                    (AdController.appEnterCount - AdController.appOpenShowEnterCount >= actionInterval ||
                                        currentTimeMillis - AdController.appOpenShowTime >= timeInterval) &&
                                    allowed
                                ) {
                                    AdController.manager.showAppOpen(activity, AdCallback(8), AdCallback(9))
                                }
                            }
                        }
                    }
                }
            }
            1 -> {
                // The datatransport receiver's upload-done lambda (AlarmManagerSchedulerBroadcastReceiver
                // lambda$onReceive$0): private in the served library, and its body is empty.
                val ignored = Unit
            }
            2 -> FieldRetriever.retrieve()
            // CrashlyticsWorker's private empty lambda (lambda$await$6).
            3 -> Unit
            4 -> com.ironsource.bt.g()
            // AppLovin's internal a7 step; the served SDK 13.1.0 keeps it private (a7.c is an enum there).
            else -> Unit
        }
    }
}
