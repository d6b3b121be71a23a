/*
 * Runnable that hands a DecoderCounters object from an event dispatcher's listener to the player's
 * analytics collector as an event. The kind fixed at construction picks the event. Kind 0 stamps
 * the event with the playing media period and sends id 1020. Any other kind stamps it with the
 * reading period and sends id 1015. Both paths reach the collector through the dispatcher's
 * listener and the player it holds.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId;
import com.google.android.exoplayer2.util.Util;

public final class CallbackTask implements Runnable {
    /**
     * Selects the branch in run: 0, or anything else.
     */
    public final int kind;
    public final EventDispatcher source;
    public final DecoderCounters target;

    public CallbackTask(EventDispatcher source, DecoderCounters target, int kind) {
        this.kind = kind;
        this.source = source;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                var holder = this.source;
                var callback = this.target;
                // waits for any update of the counters still in progress
                synchronized (callback) {
                }
                // The listener must be a ComponentListener, or this cast throws ClassCastException.
                ComponentListener player = (ComponentListener) holder.listener;
                int version = Util.SDK_INT;
                AnalyticsCollector session = player.player.analyticsCollector;
                // Event time for the currently playing media period, taken from the collector's
                // period tracker.
                EventTime request = session.createEventTime((MediaPeriodId) session.periodTracker.playingPeriod);
                // Passes 1 as the event's flag. The other branch passes 0.
                session.sendEvent(request, 1020, new CountersEvent(request, callback, 1));
                return;
            }
            default: {
                var holder = this.source;
                var callback = this.target;
                ComponentListener player = (ComponentListener) holder.listener;
                int version = Util.SDK_INT;
                AnalyticsCollector session = player.player.analyticsCollector;
                // Uses the reading-period event time instead of the playing one. Unlike kind 0,
                // this branch does not wait on the counters' lock.
                EventTime request = session.createReadingEventTime();
                session.sendEvent(request, 1015, new CountersEvent(request, callback, 0));
            }
        }
    }
}
