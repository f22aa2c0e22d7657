/*
 * Holds one video entry's display and routing data, built directly by create, from a banner object
 * by fromBanner, or from a feed object by the JSONObject constructor, and passed between
 * components as a Parcelable. The JSON constructor derives kind from works_type: "browser" gives
 * 1, "player" or "short" gives 2, "channel" gives 3 and also parses a VideoListFilter from the
 * same object, and anything else gives 0 with sourceType taken from VideoTypeParser. writeToParcel
 * and the Parcel constructor must handle the same fields in the same order, with the filter sent
 * last as a nested Parcelable.
 */
package com.baidu.video.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.lixiangdong.fzk.R;

import org.json.JSONObject;

import unnamed.StringUtils;
import unnamed.StringUtils3;
import unnamed.VideoTypeParser;
import unnamed.VideoInfoCreator;

public class VideoInfo implements Parcelable {
    private String title;
    /**
     * Stays -1 unless the JSON constructor reaches its fallback branch or setSourceType is called.
     */
    private int sourceType = -1;
    private String url;
    private String imgUrl;
    private String intro;
    private int hot;
    /**
     * Set from works_type in the JSON constructor, forced to 1 by fromBanner, and left at 0 by
     * create.
     */
    private int kind = 0;
    private String update;
    private String duration;
    private float rating;
    /**
     * Starts as an empty string so isWorksIdEmpty can call equals on instances from create and
     * fromBanner, which never assign it.
     */
    private String worksId = new String("");
    private String worksType;
    private int playFilter;
    private boolean yingyin;
    private String tag;
    private VideoListFilter filter;
    private static final String TAG = VideoInfo.class.getSimpleName();
    public final static Parcelable.Creator CREATOR =
            new VideoInfoCreator();

    /**
     * Sets only title, url and imgUrl; kind stays 0, sourceType stays -1 and the remaining fields
     * keep their defaults.
     */
    public static VideoInfo create(String title, String url, String imgUrl) {
        VideoInfo info = new VideoInfo();
        info.title = title;
        info.url = url;
        info.imgUrl = imgUrl;
        return info;
    }

    /**
     * Maps the banner keys name, banner, text and url onto title, imgUrl, intro and url. It fixes
     * worksType to "browser", so getTypeName picks the recommend label. optString gives an empty
     * string for any missing key.
     */
    public static VideoInfo fromBanner(JSONObject json) {
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.title = json.optString("name");
        videoInfo.imgUrl = json.optString("banner");
        videoInfo.intro = json.optString("text");
        videoInfo.url = json.optString("url");
        videoInfo.kind = 1;
        videoInfo.worksType = "browser";
        return videoInfo;
    }

    public VideoInfo() {
    }

    /**
     * Treats both an empty id and "0" as having no id.
     */
    public final boolean isWorksIdEmpty() {
        return worksId.equals("") || worksId.equals("0");
    }

    public VideoInfo(JSONObject json) {
        title = json.optString("title");
        // optString returns an empty string for a missing key, so trim has a string to work on.
        tag = json.optString("tag").trim();
        url = json.optString("url");
        imgUrl = json.optString("img_url");
        // Falls back to imgh_url when img_url is missing or empty.
        if (StringUtils.isEmpty(imgUrl)) {
            imgUrl = json.optString("imgh_url");
        }
        intro = json.optString("intro");
        hot = json.optInt("hot");
        update = json.optString("update");
        duration = json.optString("duration");
        // A missing rating reads as 0. The stored value is a tenth of the raw one, so a raw 85
        // becomes 8.5.
        float ratingOri = (float) json.optDouble("rating", 0.0);
        rating = ratingOri / 10.0f;
        worksId = json.optString("works_id");
        yingyin = json.optInt("is_yingyin") == 1;
        // Set when is_yingyin is 1, and otherwise when terminal_type is 1.
        if (!yingyin) {
            yingyin = json.optInt("terminal_type") == 1;
        }
        worksType = json.optString("works_type");
        // worksType is an empty string when the key is missing, so this branch chain ends in the
        // kind 0 fallback.
        if (worksType.equals("browser")) {
            this.kind = 1;
        } else if (worksType.equals("player") || worksType.equals("short")) {
            this.kind = 2;
        } else if (worksType.equals("channel")) {
            this.kind = 3;
            // Only channel entries get a filter, and every other kind leaves it null.
            filter = new VideoListFilter(json);
        } else {
            this.kind = 0;
            sourceType = VideoTypeParser.parse(worksType, true);
        }
        // play_filter is read as a string and converted by StringUtils.parseInt rather than by
        // optInt.
        playFilter = StringUtils.parseInt(json.optString("play_filter"));
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Any added field must go into
     * both methods at the same position.
     */
    private VideoInfo(Parcel in) {
        title = in.readString();
        sourceType = in.readInt();
        url = in.readString();
        imgUrl = in.readString();
        intro = in.readString();
        hot = in.readInt();
        update = in.readString();
        duration = in.readString();
        rating = in.readFloat();
        worksId = in.readString();
        playFilter = in.readInt();
        worksType = in.readString();
        kind = in.readInt();
        tag = in.readString();
        // Turns the 1 or 0 int written by writeToParcel back into a boolean.
        yingyin = in.readInt() == 1;
        // Uses VideoListFilter's class loader to rebuild the nested filter, which may be null.
        filter = in.readParcelable(VideoListFilter.class.getClassLoader());
    }

    public final int getPlayFilter() {
        return playFilter;
    }

    public final void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public final int getSourceType() {
        return sourceType;
    }

    public final boolean isYingyin() {
        return yingyin;
    }

    public final String getTitle() {
        return title;
    }

    public final String getTag() {
        return tag;
    }

    public final String getUrl() {
        return url;
    }

    public final String getImgUrl() {
        return imgUrl;
    }

    public final String getIntro() {
        return intro;
    }

    public final int getHot() {
        return hot;
    }

    public final String getUpdate() {
        return update;
    }

    public final String getDuration() {
        return duration;
    }

    public final float getRating() {
        return rating;
    }

    public final String getWorksId() {
        return worksId;
    }

    public final int getKind() {
        return kind;
    }

    public final VideoListFilter getFilter() {
        return filter;
    }

    /**
     * Maps worksType to a localized label. "thematic" is matched here even though the constructor
     * gives it kind 0, and any unmatched type gets the unknown label.
     */
    public final String getTypeName(Context context) {
        if (worksType.equals("browser")) {
            return context.getString(R.string.recommend);
        } else if (worksType.equals("thematic")) {
            return context.getString(R.string.metic);
        } else if (worksType.equals("player") || worksType.equals("short")) {
            return context.getString(R.string.short_video);
        } else if (worksType.equals("channel")) {
            return context.getString(R.string.channel);
        } else if (worksType.equals("movie")) {
            return context.getString(R.string.movie);
        } else if (worksType.equals("tvplay")) {
            return context.getString(R.string.tv_play);
        } else if (worksType.equals("tvshow")) {
            return context.getString(R.string.tv_show);
        } else if (worksType.equals("comic")) {
            return context.getString(R.string.comic);
        }
        return context.getString(R.string.unknown);
    }

    @Override
    public String toString() {
        // Covers the id, title, urls, update, duration, rating and play filter, but leaves out
        // intro, tag, hot, kind and the filter.
        String str = "id=" + worksId + ", title=" + title + ", url="
                + url + ", imgUrl=" + imgUrl + ", update="
                + update + ", duration="
                + duration + ", rating=" + rating
                + ", playfilter=" + playFilter;
        return str;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeString(title);
        out.writeInt(sourceType);
        out.writeString(url);
        out.writeString(imgUrl);
        out.writeString(intro);
        out.writeInt(hot);
        out.writeString(update);
        out.writeString(duration);
        out.writeFloat(rating);
        out.writeString(worksId);
        out.writeInt(playFilter);
        out.writeString(worksType);
        out.writeInt(kind);
        out.writeString(tag);
        out.writeInt(yingyin ? 1 : 0);
        // Passes the incoming flags on to the nested filter's own writeToParcel.
        out.writeParcelable(filter, i);
    }

    /**
     * A public entry to the private Parcel constructor. The marker byte is ignored.
     */
    public VideoInfo(Parcel in, byte marker) {
        this(in);
    }
}
