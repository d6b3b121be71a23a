/*
 * Delivers one renderer enable or disable report, with its event time and decoder counters, to an
 * analytics listener. The kind set at construction picks which listener callback invoke calls.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime;
import com.google.android.exoplayer2.decoder.DecoderCounters;

/**
 * A renderer enabled/disabled event with its decoder counters, chosen by kind: 0 video enabled,
 * 1 video disabled, 2 audio disabled, 3 audio enabled.
 */
public final class CountersEvent implements ListenerEvent {
    public final EventTime eventTime;
    public final DecoderCounters counters;
    public final int kind;

    public CountersEvent(EventTime eventTime, DecoderCounters counters, int kind) {
        this.eventTime = eventTime;
        this.counters = counters;
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        // The listener arrives untyped, so anything that is not an AnalyticsListener fails here
        // with ClassCastException.
        AnalyticsListener analyticsListener = (AnalyticsListener) listener;
        switch (kind) {
            case 0:
                analyticsListener.onVideoEnabled(eventTime, counters);
                break;
            case 1:
                analyticsListener.onVideoDisabled(eventTime, counters);
                break;
            case 2:
                analyticsListener.onAudioDisabled(eventTime, counters);
                break;
            // Any kind other than 0, 1 and 2 lands here, so kind 3 and any unexpected value both
            // report audio enabled.
            default:
                analyticsListener.onAudioEnabled(eventTime, counters);
                break;
        }
    }
}
