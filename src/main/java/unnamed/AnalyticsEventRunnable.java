/*
 * Sends one analytics event to the player's analytics collector, with kind choosing the event id
 * and payload: 0 sends 1029, 1 sends 1010 and any other value sends 1014. Each run reads the
 * owner's listener at execution time and casts it to ComponentListener. That listener must
 * therefore be set, and of that type, when the runnable runs.
 */
package unnamed;

import com.google.android.exoplayer2.util.Util;

public final class AnalyticsEventRunnable
implements Runnable {

    public final EventDispatcher owner;
    public final int kind;

    /**
     * The long argument is not kept; this constructor always produces kind 1.
     */
    public AnalyticsEventRunnable(EventDispatcher owner, long l) {
        this.kind = 1;
        this.owner = owner;
    }

    /**
     * The kind comes straight from n; the exception argument is not stored.
     */
    public AnalyticsEventRunnable(EventDispatcher owner, Exception exception, int n) {
        this.kind = n;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                ComponentListener listener = (ComponentListener) this.owner.listener;
                int n = Util.SDK_INT;
                AnalyticsCollector collector = listener.player.analyticsCollector;
                collector.sendEvent(collector.createEventTime(), 1014, new AnalyticsEvent(4));
                return;
            }
            case 1: {
                ComponentListener listener = (ComponentListener) this.owner.listener;
                int n = Util.SDK_INT;
                AnalyticsCollector collector = listener.player.analyticsCollector;
                collector.sendEvent(collector.createEventTime(), 1010, new AnalyticsEvent(1));
                return;
            }
            case 0: {
                ComponentListener listener = (ComponentListener) this.owner.listener;
                int n = Util.SDK_INT;
                AnalyticsCollector collector = listener.player.analyticsCollector;
                collector.sendEvent(collector.createEventTime(), 1029, new AnalyticsEvent(12));
                return;
            }

        }
    }
}
