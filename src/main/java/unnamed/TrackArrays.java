package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;

/** Guava's ImmutableList.asImmutableList: the first size elements of an array as an immutable list. */
public final class TrackArrays {
    private TrackArrays() {
    }

    public static ImmutableList fromArray(int size, Object[] elements) {
        // size must lie within 0..elements.length, or subList throws; copyOf rejects null
        // elements.
        return ImmutableList.copyOf(Arrays.asList(elements).subList(0, size));
    }
}
