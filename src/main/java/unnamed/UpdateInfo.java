package unnamed;

/**
 * ExoPlayer's ExoPlayerImplInternal.PlaybackInfoUpdate: a new playback state with the operations it
 * acknowledges and the discontinuity and change reasons it carries.
 */
public final class UpdateInfo {
    public PlaybackState playbackState;
    public int operationAcks;
    public boolean hasDiscontinuity;
    public int discontinuityReason;
    public boolean hasChangeReason;
    public int changeReason;

    public UpdateInfo(PlaybackState playbackState) {
        this.playbackState = playbackState;
    }

    /**
     * Acks add up across calls: 1 and then 2 leaves operationAcks at 3.
     */
    public void incrementPendingOperationAcks(int operationAcks) {
        this.operationAcks += operationAcks;
    }
}
