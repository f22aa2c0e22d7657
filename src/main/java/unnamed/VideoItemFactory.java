package unnamed;

public final class VideoItemFactory {
    /**
     * true returns a VideoItemAlt, and false returns a plain VideoItem.
     */
    public static BaseVideoItem create(boolean m) {
        if (m) {
            return new VideoItemAlt();
        }
        return new VideoItem();
    }
}
