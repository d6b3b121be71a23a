/*
 * Records the details of an audio track underrun and, when invoked with the event logger, writes
 * them as one error log line. The three numbers are joined as "bufferSize, positionUs, elapsedMs"
 * and passed, with the event time, to the logger's formatter under the name audioTrackUnderrun.
 */
package unnamed;

import android.util.Log;

import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime;

public final class AudioUnderrunListener implements ListenerEvent
{
    public final EventTime eventTime;
    public final int bufferSize;
    public final long positionUs;
    public final long elapsedMs;
    
    public AudioUnderrunListener(final EventTime eventTime, final int bufferSize, final long positionUs, final long elapsedMs) {
        this.eventTime = eventTime;
        this.bufferSize = bufferSize;
        this.positionUs = positionUs;
        this.elapsedMs = elapsedMs;
    }
    
    @Override
    public final void invoke(final Object o) {
        // The argument must be a PlaybackEventLogger; any other object throws ClassCastException.
        final PlaybackEventLogger logger = (PlaybackEventLogger)o;
        // 55 is only the starting capacity; the builder grows if the numbers need more room.
        final StringBuilder sb = new StringBuilder(55);
        sb.append(this.bufferSize);
        sb.append(", ");
        sb.append(this.positionUs);
        sb.append(", ");
        sb.append(this.elapsedMs);
        Log.e("EventLogger", logger.formatEvent(this.eventTime, "audioTrackUnderrun", sb.toString(), null));
    }
}
