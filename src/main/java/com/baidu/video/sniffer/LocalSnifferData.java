package com.baidu.video.sniffer;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.LocalSnifferDataCreator;

/**
 * What LocalSnifferActivity found: the page sniffed and the video URL in it ("" for none), handed
 * back in a Bundle under "LocalSnifferResult".
 */
public final class LocalSnifferData implements Parcelable {
    public static final Parcelable.Creator CREATOR = new LocalSnifferDataCreator();

    public String referUrl;
    public String resultUrl;

    public LocalSnifferData(String referUrl, String resultUrl) {
        this.referUrl = referUrl;
        this.resultUrl = resultUrl;
    }

    public LocalSnifferData(Parcel in, byte unused) {
        this(in.readString(), in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.referUrl);
        out.writeString(this.resultUrl);
    }
}
