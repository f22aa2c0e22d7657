/*
 * Finds the neighbours of the current item, either in the local record list from
 * LocalRecordManager for local items, or in the current album's video list. Callers set
 * currentItem and currentPlayList directly, and both start null. A null item, a non-local item
 * with no album, or no matching element yields null. Matching uses each element's matches method,
 * and the first matching element wins.
 */
package unnamed;

import com.baidu.video.event.EventId;

import java.util.Iterator;
import java.util.List;

final class PlayListNavigator {
    PlaybackItem currentItem = null;
    AlbumInfo currentPlayList = null;

    /**
     * Returns the element right after the first match. For the list [A, B, C] with B matching, the
     * loop sets found on B and returns C on the next pass; a match on C, or no match, ends the
     * loop and returns null.
     */
    public final PlaybackItem nextItem() {
        boolean found = false;
        if (this.currentItem == null) {
            return null;
        }
        if (this.currentItem.isLocal()) {
            // The local list comes from a new reload() call on every lookup.
            for (VideoItemAlt videoItemAlt : (List<VideoItemAlt>) LocalRecordManager.getInstance().reload()) {
                if (found) {
                    return videoItemAlt;
                }
                if (videoItemAlt.matches(this.currentItem)) {
                    found = true;
                }
            }
            return null;
        } else if (this.currentPlayList == null) {
            return null;
        } else {
            for (VideoItem videoItem : (List<VideoItem>) this.currentPlayList.videos) {
                if (found) {
                    return videoItem;
                }
                if (videoItem.matches(this.currentItem)) {
                    found = true;
                }
            }
            return null;
        }
    }

    /**
     * Returns the element just before the first match, kept as the previously visited element.
     * With [A, B, C], a match on B returns A; a match on A returns null because no element was
     * visited before it.
     */
    public final PlaybackItem previousItem() {
        if (this.currentItem == null) {
            return null;
        }
        if (this.currentItem.isLocal()) {
            PlaybackItem playbackItem = null;
            Iterator it = LocalRecordManager.getInstance().reload().iterator();
            while (true) {
                PlaybackItem previous = playbackItem;
                if (!it.hasNext()) {
                    return null;
                }
                VideoItemAlt videoItemAlt = (VideoItemAlt) it.next();
                if (videoItemAlt.matches(this.currentItem)) {
                    return previous;
                }
                playbackItem = videoItemAlt;
            }
        } else if (this.currentPlayList == null) {
            return null;
        } else {
            VideoItem lastVideo = null;
            Iterator videoIterator = this.currentPlayList.videos.iterator();
            while (true) {
                VideoItem previousVideo = lastVideo;
                if (!videoIterator.hasNext()) {
                    return null;
                }
                VideoItem videoItem = (VideoItem) videoIterator.next();
                if (videoItem.matches(this.currentItem)) {
                    return previousVideo;
                }
                lastVideo = videoItem;
            }
        }
    }

    /**
     * Posts an ePlayListUpdate event with an empty Event to the shared EventBus. It subscribes to
     * nothing and uses none of this navigator's state.
     */
    static void registerPlayListUpdate() {
        EventBus.getInstance().post(EventId.ePlayListUpdate, new Event());
    }
}
