package unnamed;

/**
 * ExoPlayer's ExoPlayerImpl, reduced to the analytics collector its ComponentListener reports to
 * and the playback state that DelayedCallTask kind 27 (handlePlaybackInfo) applies.
 */
public final class PlayerImpl {
    public final AnalyticsCollector analyticsCollector;

    public PlayerImpl(AnalyticsCollector analyticsCollector) {
        this.analyticsCollector = analyticsCollector;
    }

    public int pendingOperationAcks;
    public boolean pendingDiscontinuity;
    public int pendingDiscontinuityReason;
    public int pendingChangeReason;
    public PlaybackState playbackState;
    public int maskingIndex = -1;
    public long maskingPositionMs;
    public final java.util.List<PeriodHolder> holders = new java.util.ArrayList<>();
    public final com.google.android.exoplayer2.Timeline.Period period = new com.google.android.exoplayer2.Timeline.Period();
    /** The window start position of the last reported discontinuity, in microseconds. */
    public long discontinuityWindowStartPositionUs = -9223372036854775807L;

    /**
     * Applies a new playback state. Of ExoPlayerImpl's listener notifications only the
     * discontinuity's window start position is kept; the reasons are the ones the state came with.
     */
    public void updatePlaybackState(PlaybackState state, int timelineChangeReason, int changeReason, boolean seekProcessed,
            boolean positionDiscontinuity, int discontinuityReason, long windowStartPositionUs, int maskingWindowIndex) {
        this.playbackState = state;
        if (positionDiscontinuity) {
            this.discontinuityWindowStartPositionUs = windowStartPositionUs;
        }
    }
}
