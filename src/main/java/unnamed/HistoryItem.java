/*
 * Holds one watch-history row that is either a local file record or an online album. setLocal
 * picks the kind, and the matching setter stores the payload and copies its time. getVideo,
 * getName and isSingleVideo branch on that flag, so setLocal must come before those reads for a
 * local row. compareTo orders by time, newest first.
 */
package unnamed;

/** One row of the watch history: a local file's record or an online album, newest first. */
public class HistoryItem implements Comparable<HistoryItem> {
    /**
     * Chooses which payload the getters read; while false (the default) they read album, so a row
     * that is not local needs setAlbum first.
     */
    private boolean local;
    private VideoItemAlt localVideo;
    private AlbumInfo album;
    /** When it was watched (ms). */
    private long time;
    private boolean selected;

    public HistoryItem() {
    }

    public final void setLocal() {
        this.local = true;
    }

    public final boolean isLocal() {
        return this.local;
    }

    public final void setLocalVideo(VideoItemAlt video) {
        this.localVideo = video;
        // The sort key is copied here, so if both setters are called the row keeps the time of the
        // last one.
        this.time = video.getTime();
    }

    public final VideoItemAlt getLocalVideo() {
        return this.localVideo;
    }

    public final void setAlbum(AlbumInfo album) {
        this.album = album;
        this.time = album.tick;
    }

    public final AlbumInfo getAlbum() {
        return this.album;
    }

    /** What plays when the row is tapped. */
    public final PlaybackItem getVideo() {
        return this.local ? this.localVideo : this.album.videoItem;
    }

    public final boolean isSingleVideo() {
        return this.local || this.album.isSingleVideo();
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final String getName() {
        return this.local ? this.localVideo.getTitle() : this.album.title;
    }

    public final long getTime() {
        return this.time;
    }

    @Override
    public int compareTo(HistoryItem other) {
        // The arguments are swapped, so a time of 200 sorts before 100 and the newest row comes
        // first.
        return Long.compare(other.time, this.time);
    }
}
