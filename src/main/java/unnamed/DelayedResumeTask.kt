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
                    // Skips when AdGate refuses or another ad is already showing.
                    if (AdGate.canShow() && !AdController.adShowing.get()) {
                        if (AdController.manager.isEnabled()) {
                            // The time is read once so the cooldown and time-interval checks
                            // compare against the same instant.
                            val currentTimeMillis = System.currentTimeMillis()
                            val minSessions = AdController.manager.minSessionCount()
                            val actionInterval = AdController.manager.actionInterval()
                            val timeInterval = AdController.manager.timeInterval()
                            val allowed = AdController.manager.isAllowed()
                            // Strictly more sessions than minSessionCount are needed; an equal
                            // count never shows.
                            if (SessionCounter.count > minSessions) {
                                // Show only after the cooldown and once enough actions or time have passed
                                if (currentTimeMillis - AdController.lastShownAt >= AdController.manager.cooldown() &&
                                    (AdController.actionCount - AdController.lastActionCount >= actionInterval ||
                                        currentTimeMillis - AdController.lastActionAt >= timeInterval) &&
                                    allowed
                                ) {
                                    AdController.manager.show(activity, AdCallback(8), AdCallback(9))
                                }
                            }
                        }
                    }
                }
            }
            1 -> {
                // Reads the static field and discards its value.
                val ignored = AlarmManagerSchedulerBroadcastReceiver.a
            }
            2 -> FieldRetriever.retrieve()
            3 -> CrashlyticsWorker.c()
            4 -> com.ironsource.bt.g()
            else -> com.applovin.impl.a7.c()
        }
    }
}
