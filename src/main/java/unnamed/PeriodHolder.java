package unnamed;

import com.google.android.exoplayer2.Timeline;

/** ExoPlayer's MediaSourceHolderSnapshot: a playlist item's uid and its current timeline. */
public final class PeriodHolder {
    public final Object uid;
    /**
     * Replaced when the item's timeline changes, while uid stays fixed.
     */
    public Timeline timeline;

    public PeriodHolder(Object uid, Timeline timeline) {
        this.uid = uid;
        this.timeline = timeline;
    }
}
