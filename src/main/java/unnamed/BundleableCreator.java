/*
 * Rebuilds a bundleable object from a bundle. Only kind 4 is supported, and it builds an AdGroup;
 * every other kind throws. Missing arrays become empty arrays, so a sparse bundle still gives a
 * group with no ads instead of null fields.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;

import java.util.ArrayList;

/**
 * ExoPlayer Bundleable.Creator, R8-merged and chosen by kind; kind 4 rebuilds an AdGroup
 * (AdPlaybackState.AdGroup) from the bundle AdGroup.toBundle writes.
 */
public final class BundleableCreator implements Bundleable.Creator<Bundleable> {
    public final int kind;

    public BundleableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        if (kind != 4) {
            throw new UnsupportedOperationException("No bundle creator of kind " + kind);
        }
        // Reads the keys AdGroup.toBundle writes ("0" to "6").
        ArrayList<Uri> uris = bundle.getParcelableArrayList(Integer.toString(2, 36));
        int[] states = bundle.getIntArray(Integer.toString(3, 36));
        long[] durationsUs = bundle.getLongArray(Integer.toString(4, 36));
        // The arguments follow the order of AdGroup's fields: time, count, states, URIs,
        // durations, content resume offset and server-side flag. A missing count defaults to -1,
        // missing long values read as 0 and a missing flag reads as false.
        return new AdGroup(
                bundle.getLong(Integer.toString(0, 36)),
                bundle.getInt(Integer.toString(1, 36), -1),
                states == null ? new int[0] : states,
                uris == null ? new Uri[0] : uris.toArray(new Uri[0]),
                durationsUs == null ? new long[0] : durationsUs,
                bundle.getLong(Integer.toString(5, 36)),
                bundle.getBoolean(Integer.toString(6, 36)));
    }
}
