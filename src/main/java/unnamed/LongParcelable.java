/*
 * Immutable long wrapper that travels through an Android Parcel as a single long and compares by
 * value.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class LongParcelable implements Parcelable {
    public static final Parcelable.Creator<LongParcelable> CREATOR = new ParcelCreator(11);
    public final long value;

    public LongParcelable(long value) {
        this.value = value;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LongParcelable)) {
            return false;
        }
        return this.value == ((LongParcelable) o).value;
    }

    @Override
    public final int hashCode() {
        // Equal values give equal hashes, which keeps hashCode consistent with equals.
        return Arrays.hashCode(new Object[]{Long.valueOf(this.value)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Only the long is written, so the creator must read back exactly one long.
        parcel.writeLong(this.value);
    }
}
