/*
 * Contract for rebuilding objects from a Parcel with a class loader and for allocating arrays of
 * them.
 */
package unnamed;

import android.os.Parcel;

public interface ParcelCreator {
    Object createFromParcel(Parcel parcel, ClassLoader classLoader);
    Object[] newArray(int size);
}
