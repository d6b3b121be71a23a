/*
 * Joins child timelines into one playlist timeline. The constructor precomputes, for each child,
 * the global index of its first window and first period, and a map from uid to child. The base
 * class uses these tables to turn a global index into a child and back. Lookups by index scan the
 * start arrays linearly.
 */
package unnamed;

import com.google.android.exoplayer2.AbstractConcatenatedTimeline;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ShuffleOrder;

import java.util.HashMap;

/** ExoPlayer's PlaylistTimeline: the playlist's child timelines, one after the other. */
public final class ArrayTimeline extends AbstractConcatenatedTimeline {
    public final Timeline[] timelines;
    private final Object[] uids;
    private final int[] firstPeriodIndices;
    private final int[] firstWindowIndices;
    private final HashMap<Object, Integer> childIndexByUid = new HashMap<>();
    private final int windowCount;
    private final int periodCount;

    public ArrayTimeline(Timeline[] timelines, Object[] uids, ShuffleOrder shuffleOrder) {
        super(false, shuffleOrder);
        this.timelines = timelines;
        this.uids = uids;
        firstPeriodIndices = new int[timelines.length];
        firstWindowIndices = new int[timelines.length];
        int windows = 0;
        int periods = 0;
        // Running totals: children with 2, 0 and 3 windows get starts 0, 2 and 2, and a window
        // count of 5. When two children share a uid, the map keeps the later child's index.
        for (int i = 0; i < timelines.length; i++) {
            firstWindowIndices[i] = windows;
            firstPeriodIndices[i] = periods;
            windows += timelines[i].getWindowCount();
            periods += timelines[i].getPeriodCount();
            childIndexByUid.put(uids[i], i);
        }
        windowCount = windows;
        periodCount = periods;
    }

    @Override
    protected int getChildIndexByPeriodIndex(int periodIndex) {
        return lastIndexAtMost(firstPeriodIndices, periodIndex);
    }

    @Override
    protected int getChildIndexByWindowIndex(int windowIndex) {
        return lastIndexAtMost(firstWindowIndices, windowIndex);
    }

    private static int lastIndexAtMost(int[] starts, int index) {
        int found = 0;
        // Picks the last child whose start is at most index, which skips empty children. With
        // starts 0, 2 and 2, index 3 gives child 2 and index 1 gives child 0. The loop stops at
        // the first start beyond index.
        for (int i = 0; i < starts.length && starts[i] <= index; i++) {
            found = i;
        }
        return found;
    }

    @Override
    protected int getChildIndexByChildUid(Object childUid) {
        Integer index = childIndexByUid.get(childUid);
        // A uid of no child gives -1, meaning no such child.
        return index == null ? -1 : index;
    }

    @Override
    protected Timeline getTimelineByChildIndex(int childIndex) {
        return timelines[childIndex];
    }

    @Override
    protected int getFirstPeriodIndexByChildIndex(int childIndex) {
        return firstPeriodIndices[childIndex];
    }

    @Override
    protected int getFirstWindowIndexByChildIndex(int childIndex) {
        return firstWindowIndices[childIndex];
    }

    @Override
    protected Object getChildUidByChildIndex(int childIndex) {
        return uids[childIndex];
    }

    @Override
    public int getWindowCount() {
        return windowCount;
    }

    @Override
    public int getPeriodCount() {
        return periodCount;
    }
}
