/*
 * Recreates LongParcelable objects by reading one long from the parcel, and makes typed arrays for
 * them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Shared Parcelable creator; kind 11 reads a LongParcelable (one long). */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    /**
     * Kind is stored only; both methods build LongParcelable whatever its value.
     */
    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return new LongParcelable(parcel.readLong());
    }

    @Override
    public Object[] newArray(int size) {
        return new LongParcelable[size];
    }
}
