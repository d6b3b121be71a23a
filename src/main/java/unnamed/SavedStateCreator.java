/*
 * Rebuilds ParcelableSavedState objects from a parcel. Every method builds that same type whatever
 * kind holds.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Shared saved-state creator; kind 6 reads a ParcelableSavedState with the given class loader. */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel, ClassLoader loader) {
        return new ParcelableSavedState(parcel, loader);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // With no loader given, the same constructor gets a null class loader.
        return new ParcelableSavedState(parcel, null);
    }

    @Override
    public Object[] newArray(int size) {
        // The array is typed as ParcelableSavedState[] and its entries start null.
        return new ParcelableSavedState[size];
    }
}
