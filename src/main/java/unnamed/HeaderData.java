/*
 * Holds a VideoInfo's title, image URL and intro, read once in the constructor;
 * SpecDetailHeaderView.setHeaderData consumes it.
 */
package unnamed;

import com.baidu.video.model.VideoInfo;

public final class HeaderData {

    String title;

    String imageUrl;

    String intro;

    public HeaderData(VideoInfo videoInfo) {
        this.title = videoInfo.getTitle();
        this.imageUrl = videoInfo.getImgUrl();
        this.intro = videoInfo.getIntro();
    }
}
