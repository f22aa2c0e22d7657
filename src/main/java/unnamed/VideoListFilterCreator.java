/*
 * Parcelable.Creator that rebuilds a VideoListFilter by reading an int count, then that many key
 * and value strings, putting each pair into VideoListFilter.getFilters(result). The read order
 * must match the order they were written.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.video.model.VideoListFilter;

public final class VideoListFilterCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        VideoListFilter result = new VideoListFilter();
        int size = source.readInt();
        for (int i = 0; i < size; i++) {
            String key = source.readString();
            String value = source.readString();
            VideoListFilter.getFilters(result).put(key, value);
        }
        return result;
    }

    @Override
    public final Object[] newArray(int size) {
        return new VideoListFilter[size];
    }
}
