package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Log;

import java.text.NumberFormat;
import java.util.Locale;

/** ExoPlayer's EventLogger, with its event-line formatting (private there) open to the event runnables. */
public class PlaybackEventLogger extends EventLogger {
    /**
     * Locale.US fixes the decimal separator to '.', whatever the device locale.
     */
    private static final NumberFormat TIME_FORMAT = NumberFormat.getInstance(Locale.US);

    static {
        // Exactly two decimals and no grouping, so 1234567 ms prints as 1234.57.
        TIME_FORMAT.setMinimumFractionDigits(2);
        TIME_FORMAT.setMaximumFractionDigits(2);
        TIME_FORMAT.setGroupingUsed(false);
    }

    /**
     * Event times print relative to when this logger was created.
     */
    private final long startTimeMs = SystemClock.elapsedRealtime();

    public PlaybackEventLogger() {
        super("EventLogger");
    }

    /** The track selector whose mapped tracks the "tracks" event lists; none by default. */
    public MappingTrackSelector trackSelector;

    /** "name [eventTime=…, mediaPos=…, window=…, description]", with the error and its stack trace if any. */
    public String formatEvent(EventTime eventTime, String eventName, String description, Throwable throwable) {
        String event = eventName + " [" + describeEventTime(eventTime);
        if (throwable instanceof PlaybackException) {
            event += ", errorCode=" + ((PlaybackException) throwable).getErrorCodeName();
        }
        if (description != null) {
            event += ", " + description;
        }
        // Null or empty when there is nothing to print, and both skip the trace block.
        String throwableString = Log.getThrowableString(throwable);
        if (!TextUtils.isEmpty(throwableString)) {
            // Indents every trace line by two spaces and puts the closing bracket on its own line.
            event += "\n  " + throwableString.replace("\n", "\n  ") + '\n';
        }
        return event + "]";
    }

    /** "eventTime=…, mediaPos=…, window=…" (with the period and ad indices when there is a media period). */
    public String describeEventTime(EventTime eventTime) {
        String window = "window=" + eventTime.windowIndex;
        if (eventTime.mediaPeriodId != null) {
            // Looked up in the event's own timeline; gives -1 when the period is not in it.
            window += ", period=" + eventTime.timeline.getIndexOfPeriod(eventTime.mediaPeriodId.periodUid);
            if (eventTime.mediaPeriodId.isAd()) {
                window += ", adGroup=" + eventTime.mediaPeriodId.adGroupIndex + ", ad=" + eventTime.mediaPeriodId.adIndexInAdGroup;
            }
        }
        return "eventTime=" + timeString(eventTime.realtimeMs - startTimeMs)
                + ", mediaPos=" + timeString(eventTime.eventPlaybackPositionMs) + ", " + window;
    }

    public void logMessage(String message) {
        logd(message);
    }

    /** Logs each metadata entry on its own line after the prefix. */
    public void logMetadata(Metadata metadata, String prefix) {
        for (int i = 0; i < metadata.length(); i++) {
            logd(prefix + metadata.get(i));
        }
    }

    private static String timeString(long timeMs) {
        // ExoPlayer's C.TIME_UNSET prints as "?" instead of a huge negative number; 1500 ms prints
        // as 1.50.
        return timeMs == -9223372036854775807L ? "?" : TIME_FORMAT.format(timeMs / 1000f);
    }
}
