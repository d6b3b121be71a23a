package unnamed;

import com.google.android.exoplayer2.metadata.MetadataDecoder;

/** An exoplayer metadata decoder, with the int search the merged code shares. */
public interface MetadataParser extends MetadataDecoder {
    /** Index of value in array[start, end), or -1. */
    static int indexOf(int[] array, int value, int start, int end) {
        // Linear scan where the first match wins; an empty or inverted range returns -1.
        for (int i = start; i < end; i++) {
            if (array[i] == value) {
                return i;
            }
        }
        return -1;
    }
}
