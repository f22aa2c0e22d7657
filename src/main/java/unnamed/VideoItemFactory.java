/*
 * Returns a new VideoItemAlt when the flag is true, otherwise a VideoItem.
 */
package unnamed;

public final class VideoItemFactory {
    public static PlaybackItem create(boolean m) {
        if (m) {
            return new VideoItemAlt();
        }
        return new VideoItem();
    }
}
