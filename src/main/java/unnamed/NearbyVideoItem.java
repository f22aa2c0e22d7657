package unnamed;

import com.baidu.video.model.NearbyVideoInfo;

/** A row of a hotspot's video list: the video and whether it is picked (for a report or a delete). */
public class NearbyVideoItem {
    final NearbyVideoInfo info;
    private boolean selected;

    public NearbyVideoItem(NearbyVideoInfo info) {
        this.info = info;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
