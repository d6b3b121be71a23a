/*
 * Interface reporting a duration, seekability and ExoPlayer SeekPoints for a value, plus
 * arithmetic, clamping, rounding and frame-index conversions on long time values.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.SeekMap.SeekPoints;

public interface TimeConverter {
    long addTimeUs(long first, long second);

    long clampTimeUs(long first, long second);

    long getDurationUs();

    SeekPoints getSeekPoints(long value);

    long getTimeUs(long value);

    boolean isSeekable();

    long roundTimeUs(long first, long second);

    long scaleTimeUs(long first, long second);

    long subtractTimeUs(long first, long second);

    long toFrameIndex(long value);
}
