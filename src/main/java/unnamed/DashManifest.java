package unnamed;

import com.google.android.exoplayer2.util.Util;

import java.util.List;

/** ExoPlayer DASH DashManifest, reduced to the fields and period lookups SinglePeriodTimeline uses. */
public final class DashManifest {
    /**
     * Equals Long.MIN_VALUE + 1, ExoPlayer's C.TIME_UNSET.
     */
    private static final long TIME_UNSET = -9223372036854775807L;

    public final boolean dynamic;
    public final long durationMs;
    public final long minUpdatePeriodMs;
    public final List<ManifestPeriod> periods;

    public DashManifest(boolean dynamic, long durationMs, long minUpdatePeriodMs, List<ManifestPeriod> periods) {
        this.dynamic = dynamic;
        this.durationMs = durationMs;
        this.minUpdatePeriodMs = minUpdatePeriodMs;
        this.periods = periods;
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to periods.size() - 1.
     */
    public ManifestPeriod getPeriod(int index) {
        return periods.get(index);
    }

    /** The period's duration: up to the next period's start, or for the last one to the manifest's end. */
    public long getPeriodDurationUs(int index) {
        long durationMs;
        // Only the last period can be open-ended; its length depends on the manifest's duration.
        if (index == periods.size() - 1) {
            // For example, a 60000 ms manifest whose last period starts at 45000 ms gives 15000
            // ms.
            durationMs = this.durationMs == TIME_UNSET ? TIME_UNSET : this.durationMs - periods.get(index).startMs;
        } else {
            // For example, periods starting at 0 and 30000 ms give the first one 30000 ms.
            durationMs = periods.get(index + 1).startMs - periods.get(index).startMs;
        }
        // Util.msToUs returns TIME_UNSET as is rather than multiplying it, so an unset duration
        // stays unset.
        return Util.msToUs(durationMs);
    }
}
