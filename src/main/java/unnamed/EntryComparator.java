package unnamed;

import com.google.android.exoplayer2.text.webvtt.WebvttCueInfo;

import java.util.Comparator;

/** Orders WebVTT cues by start time (ExoPlayer's WebvttSubtitle sort of cues with no line). */
public final class EntryComparator implements Comparator<Object> {
    public final int kind;

    public EntryComparator(int kind) {
        this.kind = kind;
    }

    /**
     * kind is not read here; every argument must be a WebvttCueInfo, or the cast throws.
     */
    @Override
    public int compare(Object a, Object b) {
        return Long.compare(((WebvttCueInfo) a).startTimeUs, ((WebvttCueInfo) b).startTimeUs);
    }
}
