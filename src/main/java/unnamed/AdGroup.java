/*
 * Holds one ad group's immutable data: start time, ad count, per-ad URIs, states and durations, a
 * resume offset and a server-side flag. It provides value equality over all of these fields, a
 * search for the next ad index and conversion to a Bundle. equals and hashCode read the same
 * fields and treat arrays by content, so they stay consistent with each other.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;

import java.util.ArrayList;
import java.util.Arrays;

public final class AdGroup implements Bundleable {
    public final long timeUs;
    public final int count;
    public final Uri[] uris;
    public final int[] states;
    public final long[] durationsUs;
    public final long contentResumeOffsetUs;
    public final boolean serverSideInserted;

    public AdGroup(long timeUs, int count, int[] states, Uri[] uris, long[] durationsUs, long contentResumeOffsetUs, boolean serverSideInserted) {
        // Only states and uris must match in length; durationsUs and count are not checked against
        // them.
        Checks.check(states.length == uris.length);
        this.timeUs = timeUs;
        this.count = count;
        this.states = states;
        this.uris = uris;
        this.durationsUs = durationsUs;
        this.contentResumeOffsetUs = contentResumeOffsetUs;
        this.serverSideInserted = serverSideInserted;
    }

    // First index after i whose state is 0 or 1; with server-side insertion simply i + 1.
    public final int findNextAdIndex(int i) {
        int i2;
        // When no index qualifies, the loop ends with i2 equal to states.length, so callers get a
        // past-the-end result. For example, with states {2, 2, 0} and i = 0, index 1 is skipped
        // and 2 is returned, while i = 2 returns 3.
        for (i2 = i + 1; i2 < this.states.length; i2++) {
            if (!this.serverSideInserted) {
                int i3 = this.states[i2];
                if (i3 == 0 || i3 == 1) {
                    return i2;
                }
            } else {
                return i2;
            }
        }
        return i2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class is compared, so only another AdGroup can be equal, and the arrays are
        // compared element by element rather than by reference.
        if (obj != null && AdGroup.class == obj.getClass()) {
            AdGroup adGroup = (AdGroup) obj;
            if (this.timeUs != adGroup.timeUs || this.count != adGroup.count || !Arrays.equals(this.uris, adGroup.uris) || !Arrays.equals(this.states, adGroup.states) || !Arrays.equals(this.durationsUs, adGroup.durationsUs) || this.contentResumeOffsetUs != adGroup.contentResumeOffsetUs || this.serverSideInserted != adGroup.serverSideInserted) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with a multiplier of 31, in the same order equals checks them.
        // Each long is reduced to an int by XOR of its high and low 32 bits.
        int i = this.count * 31;
        long j = this.timeUs;
        int hashCode = (((((((i + ((int) (j ^ (j >>> 32)))) * 31) + Arrays.hashCode(this.uris)) * 31) + Arrays.hashCode(this.states)) * 31) + Arrays.hashCode(this.durationsUs)) * 31;
        long j2 = this.contentResumeOffsetUs;
        return ((hashCode + ((int) ((j2 >>> 32) ^ j2))) * 31) + (this.serverSideInserted ? 1 : 0);
    }

    @Override
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        // The URIs are copied into a list because the Bundle stores them through
        // putParcelableArrayList, not as an array.
        ArrayList arrayList = new ArrayList();
        for (Uri uri : this.uris) {
            arrayList.add(uri);
        }
        // The keys are the base-36 strings of 0 to 6, that is "0" through "6", one per field.
        bundle.putLong(Integer.toString(0, 36), this.timeUs);
        bundle.putInt(Integer.toString(1, 36), this.count);
        bundle.putParcelableArrayList(Integer.toString(2, 36), arrayList);
        bundle.putIntArray(Integer.toString(3, 36), this.states);
        bundle.putLongArray(Integer.toString(4, 36), this.durationsUs);
        bundle.putLong(Integer.toString(5, 36), this.contentResumeOffsetUs);
        bundle.putBoolean(Integer.toString(6, 36), this.serverSideInserted);
        return bundle;
    }
    public static final BundleableCreator CREATOR;

    static {
        final int i = 4;
        CREATOR = new BundleableCreator(i);
    }
}
