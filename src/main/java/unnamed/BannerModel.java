package unnamed;

import android.content.Context;

import com.baidu.video.model.VideoInfo;

/** What the home banner shows of one video: its picture, its title and what kind of entry it is. */
public class BannerModel {
    public String title;
    public String imgUrl;
    /** Shown on the banner's corner ribbon (movie, channel, short video, ...). */
    public String typeName;

    public BannerModel(Context context, VideoInfo videoInfo) {
        this.title = videoInfo.getTitle();
        this.imgUrl = videoInfo.getImgUrl();
        this.typeName = videoInfo.getTypeName(context);
    }
}
