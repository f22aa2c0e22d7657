/*
 * Parcelable.Creator that turns a Parcel back into LocalSnifferData objects, or into arrays of
 * them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.video.sniffer.LocalSnifferData;

public final class LocalSnifferDataCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        return new LocalSnifferData(source, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LocalSnifferData[size];
    }
}
