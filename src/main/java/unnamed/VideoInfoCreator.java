/*
 * Parcelable.Creator that rebuilds a VideoInfo from a Parcel and allocates VideoInfo arrays, whose
 * slots start as null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.video.model.VideoInfo;

public final class VideoInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new VideoInfo(in, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new VideoInfo[size];
    }
}
