/*
 * Builds the event times that analytics events carry and delivers each event to every registered
 * listener. createEventTime maps a period id, taken from the tracker's current or reading period
 * or passed in, to a window of the player's current timeline, then picks a position for that
 * window. sendEvent records the event time under its flag before it invokes the listener event on
 * each listener. The tracker's period fields are only read here; other code sets them. Period and
 * Window are scratch objects that every call refills.
 */
package unnamed;

import android.util.SparseArray;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime;
import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId;
import com.google.android.exoplayer2.util.Clock;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * ExoPlayer's DefaultAnalyticsCollector, reduced to what the renderer event runnables use: event
 * times for the player's current, playing and reading periods, and sending one event to every
 * listener.
 */
public final class AnalyticsCollector {
    /** DefaultAnalyticsCollector.MediaPeriodQueueTracker: the periods the player is at. */
    public static final class PeriodTracker {
        public MediaPeriodId currentPlayerPeriod;
        public MediaPeriodId playingPeriod;
        public MediaPeriodId readingPeriod;
    }

    /**
     * The tracker fields start as null, so until they are set, createEventTime() and
     * createReadingEventTime() fall back to the current window.
     */
    public final PeriodTracker periodTracker = new PeriodTracker();
    /**
     * sendEvent iterates a snapshot of this set, so listeners can be added or removed while an
     * event is being sent; adding the same listener twice keeps one copy.
     */
    public final CopyOnWriteArraySet<AnalyticsListener> listeners = new CopyOnWriteArraySet<>();
    /** The last event time of each event flag. */
    public final SparseArray<EventTime> eventTimes = new SparseArray<>();
    private final Player player;
    private final Clock clock;
    /**
     * getPeriodByUid and getWindow fill these in place, so each call overwrites the result of the
     * previous one.
     */
    private final Timeline.Period period = new Timeline.Period();
    private final Timeline.Window window = new Timeline.Window();

    public AnalyticsCollector(Player player, Clock clock) {
        this.player = player;
        this.clock = clock;
    }

    public EventTime createEventTime() {
        return createEventTime(periodTracker.currentPlayerPeriod);
    }

    public EventTime createReadingEventTime() {
        return createEventTime(periodTracker.readingPeriod);
    }

    /** An event time in the given period (null: the player's current window). */
    public EventTime createEventTime(MediaPeriodId mediaPeriodId) {
        Timeline timeline = player.getCurrentTimeline();
        int currentWindowIndex = player.getCurrentMediaItemIndex();
        int windowIndex = currentWindowIndex;
        // A null id, or a period that is no longer in the current timeline (index -1), leaves the
        // event on the current window.
        if (mediaPeriodId != null && timeline.getIndexOfPeriod(mediaPeriodId.periodUid) != -1) {
            windowIndex = timeline.getPeriodByUid(mediaPeriodId.periodUid, period).windowIndex;
        }
        long positionMs;
        if (windowIndex == currentWindowIndex) {
            // In the current window, an ad period reports the playback position and a content
            // period reports the content position; the two differ while an ad plays.
            positionMs = mediaPeriodId != null && mediaPeriodId.isAd() ? player.getCurrentPosition() : player.getContentPosition();
        } else {
            // Another window has no live position, so its default start position is used; an empty
            // timeline gives 0.
            positionMs = timeline.isEmpty() ? 0 : timeline.getWindow(windowIndex, window).getDefaultPositionMs();
        }
        // The last five arguments always describe the player's current state, whatever period was
        // requested: current window, current player period, playback position and total buffered
        // duration.
        return new EventTime(clock.elapsedRealtime(), timeline, windowIndex, mediaPeriodId, positionMs, timeline,
                currentWindowIndex, periodTracker.currentPlayerPeriod, player.getCurrentPosition(),
                player.getTotalBufferedDuration());
    }

    public void sendEvent(EventTime eventTime, int eventFlag, ListenerEvent event) {
        // The time is recorded before any listener runs, so it is kept even when no listener is
        // registered; a repeated flag replaces the earlier time.
        eventTimes.put(eventFlag, eventTime);
        for (AnalyticsListener listener : listeners) {
            event.invoke(listener);
        }
    }
}
