/*
 * Presents a DASH manifest as a timeline with exactly one window covering every manifest period.
 * Period uids are Integers offset by firstPeriodIndex, and period positions are measured from
 * period 0's start, minus positionInFirstPeriodUs. getWindow computes the default start position
 * and then fills the window from the constructor's values. For a dynamic manifest with a min
 * update period and no duration, that position can move with the requested offset and be aligned
 * to the index of the period containing it.
 */
package unnamed;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.util.Util;

import java.util.List;

public final class SinglePeriodTimeline extends Timeline {
    public final int firstPeriodIndex;
    public final MediaItem mediaItem;
    public final MediaItem.LiveConfiguration mediaItemEntry;
    public final DashManifest manifest;
    public final long windowStartTimeMs;
    public final long windowDurationUs;
    public final long presentationStartTimeMs;
    public final long positionInFirstPeriodUs;
    public final long liveEdgeUs;
    public final long defaultPositionUs;

    public SinglePeriodTimeline(long j, long j2, long j3, int i, long j4, long j5, long j6, DashManifest dashManifest, MediaItem mediaItem, MediaItem.LiveConfiguration serverSideAdInsertionConfiguration) {
        // A live configuration must be given exactly when the manifest is dynamic, and must be
        // null otherwise.
        Checks.checkArgument(dashManifest.dynamic == (serverSideAdInsertionConfiguration != null));
        this.presentationStartTimeMs = j;
        this.windowStartTimeMs = j2;
        this.windowDurationUs = j3;
        this.firstPeriodIndex = i;
        this.positionInFirstPeriodUs = j4;
        this.liveEdgeUs = j5;
        this.defaultPositionUs = j6;
        this.manifest = dashManifest;
        this.mediaItem = mediaItem;
        this.mediaItemEntry = serverSideAdInsertionConfiguration;
    }

    @Override
    public final int getIndexOfPeriod(Object obj) {
        if (!(obj instanceof Integer)) {
            return -1;
        }
        // Inverts getUidOfPeriod. With firstPeriodIndex 5 and three periods, uid 6 maps to 1,
        // while 4 or 8 fall outside the range and give -1.
        int intValue = ((Integer) obj).intValue() - this.firstPeriodIndex;
        if (intValue < 0 || intValue >= getPeriodCount()) {
            return -1;
        }
        return intValue;
    }

    @Override
    public final Period getPeriod(int i, Period period, boolean z) {
        Checks.checkIndex(i, getPeriodCount());
        DashManifest dashManifest = this.manifest;
        // The id and uid are filled in only when z is true. The position in the window is the
        // period's start relative to period 0, in microseconds, minus positionInFirstPeriodUs. For
        // example, with that offset at 2,000,000 and period 1 starting 10,000 ms after period 0,
        // the result is 8,000,000.
        period.set(z ? dashManifest.getPeriod(i).id : null, z ? Integer.valueOf(this.firstPeriodIndex + i) : null, 0, dashManifest.getPeriodDurationUs(i), Util.msToUs(dashManifest.getPeriod(i).startMs - dashManifest.getPeriod(0).startMs) - this.positionInFirstPeriodUs, AdPlaybackState.NONE, false);
        return period;
    }

    @Override
    public final int getPeriodCount() {
        return this.manifest.periods.size();
    }

    @Override
    public final Object getUidOfPeriod(int i) {
        Checks.checkIndex(i, getPeriodCount());
        return Integer.valueOf(this.firstPeriodIndex + i);
    }

    @Override
    public final Window getWindow(int i, Window window, long j) {
        // Only window index 0 exists.
        Checks.checkIndex(i, 1);
        DashManifest dashManifest = this.manifest;
        long j2 = this.defaultPositionUs;
        adjust:
        {
            if (dashManifest.dynamic && dashManifest.minUpdatePeriodMs != -9223372036854775807L && dashManifest.durationMs == -9223372036854775807L) {
                // A positive offset moves the default position forward. If this passes liveEdgeUs,
                // the position becomes -9223372036854775807 and the alignment below is skipped.
                if (j > 0) {
                    j2 += j;
                    if (j2 > this.liveEdgeUs) {
                        j2 = -9223372036854775807L;
                        break adjust;
                    }
                }
                // Finds the period holding the position by subtracting period durations, with the
                // last period taking any remainder. For example, 1,000,000 plus 3,000,000, with
                // periods 2,500,000 long, ends in period 1 at 1,500,000.
                long j5 = this.positionInFirstPeriodUs + j2;
                long c = dashManifest.getPeriodDurationUs(0);
                int i2 = 0;
                while (i2 < dashManifest.periods.size() - 1 && j5 >= c) {
                    j5 -= c;
                    i2++;
                    c = dashManifest.getPeriodDurationUs(i2);
                }
                ManifestPeriod manifestPeriod = dashManifest.getPeriod(i2);
                List list = manifestPeriod.adaptationSets;
                int size2 = list.size();
                int i3 = 0;
                // Looks for the first adaptation set of type 2; if none exists, the result is -1
                // and no alignment happens.
                while (true) {
                    if (i3 >= size2) {
                        i3 = -1;
                        break;
                    } else if (((AdaptationSet) list.get(i3)).type == 2) {
                        break;
                    } else {
                        i3++;
                    }
                }
                if (i3 != -1) {
                    TimeConverter c2 = ((Representation) ((AdaptationSet) manifestPeriod.adaptationSets.get(i3)).representations.get(0)).getIndex();
                    if (c2 != null && c2.toFrameIndex(c) != 0) {
                        // The default position moves by the difference between the time the index
                        // reports and j5, the position within the period. A null index, or a zero
                        // from toFrameIndex, leaves it unchanged.
                        j2 = (c2.getTimeUs(c2.subtractTimeUs(j5, c)) + j2) - j5;
                    }
                }
            }
        }
        boolean z2 = false;
        boolean z3 = this.manifest.dynamic;
        MediaItem mediaItem = this.mediaItem;
        DashManifest dashManifest2 = this.manifest;
        // The window's dynamic flag uses the same three conditions that enabled the adjustment
        // above, and the window spans periods 0 through getPeriodCount() - 1.
        if (z3 && dashManifest2.minUpdatePeriodMs != -9223372036854775807L && dashManifest2.durationMs == -9223372036854775807L) {
            z2 = true;
        }
        window.set(Window.SINGLE_WINDOW_UID, mediaItem, dashManifest2, this.presentationStartTimeMs, this.windowStartTimeMs, this.windowDurationUs, true, z2, this.mediaItemEntry, j2, this.liveEdgeUs, 0, getPeriodCount() - 1, this.positionInFirstPeriodUs);
        return window;
    }

    @Override
    public final int getWindowCount() {
        return 1;
    }
}
