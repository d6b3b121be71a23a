/*
 * Runnable that reports a DecoderCounters object to the player's AnalyticsCollector, reached
 * through the owner's listener cast to ComponentListener. Mode 0 sends event 1007 with a
 * CountersEvent tagged 3 and a plain event time; any other mode sends event 1013 tagged 2, timed
 * for the period tracker's reading period.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId;
import com.google.android.exoplayer2.util.Util;

public final class NotifyTask implements Runnable {
    public final int mode;
    public final EventDispatcher owner;
    public final DecoderCounters listener;

    public NotifyTask(EventDispatcher owner, DecoderCounters listener, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                EventDispatcher session = this.owner;
                DecoderCounters listener = this.listener;
                ComponentListener player = (ComponentListener) session.listener;
                int sdkInt = Util.SDK_INT;
                AnalyticsCollector eventsHelper = player.player.analyticsCollector;
                EventTime eventTime = eventsHelper.createEventTime();
                eventsHelper.sendEvent(eventTime, 1007, new CountersEvent(eventTime, listener, 3));
                break;
            }
            default: {
                EventDispatcher owner = this.owner;
                DecoderCounters listener = this.listener;
                // Entering and leaving the counters' monitor makes writes done by other threads
                // while holding that lock visible here before the counters are sent.
                synchronized (listener) {
                }
                ComponentListener player = (ComponentListener) owner.listener;
                int sdkInt = Util.SDK_INT;
                AnalyticsCollector eventsHelper = player.player.analyticsCollector;
                // Unlike mode 0, the event time is created for the reading period, cast to
                // MediaPeriodId.
                EventTime eventTime = eventsHelper.createEventTime((MediaPeriodId) eventsHelper.periodTracker.readingPeriod);
                eventsHelper.sendEvent(eventTime, 1013, new CountersEvent(eventTime, listener, 2));
                break;
            }
        }

    }
}
