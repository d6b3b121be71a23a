/*
 * BaseItem subtype that passes its first eleven arguments straight to BaseItem and stores two
 * extra boolean flags.
 */
package unnamed;

import com.google.android.exoplayer2.drm.DrmInitData;

public final class ExtendedItem extends BaseItem {
    public final boolean extendedFlag;
    public final boolean secondaryFlag;

    public ExtendedItem(
            String text,
            ItemSource itemSource,
            long longValue,
            int intValue,
            long secondLong,
            DrmInitData itemOptions,
            String secondText,
            String thirdText,
            long thirdLong,
            long fourthLong,
            boolean baseFlag,
            boolean extendedFlag,
            boolean secondaryFlag) {
        // Order must match BaseItem's constructor. Neighbouring long and String parameters share
        // types, so a swap compiles but stores wrong values.
        super(text, itemSource, longValue, intValue, secondLong, itemOptions, secondText, thirdText, thirdLong, fourthLong, baseFlag);
        this.extendedFlag = extendedFlag;
        this.secondaryFlag = secondaryFlag;
    }
}
