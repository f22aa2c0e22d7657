/*
 * Reacts to app events for the detail fragment. A play-list update reloads the cached album, and a
 * task removal starts a new scan for downloaded episodes; every event id is logged, and ids other
 * than these two are ignored.
 */
package unnamed;

import com.baidu.video.event.EventId;

final class EventHandler implements EventListener {
    final VideoDetailFragment fragment;

    EventHandler(VideoDetailFragment videoDetailFragment) {
        this.fragment = videoDetailFragment;
    }

    @Override
    public final void onEvent(EventId eventId, Event event) {
        LogUtils.log(VideoDetailFragment.TAG, "onEvent...id=" + eventId);
        switch (eventId) {
            case ePlayListUpdate:
                LogUtils.log(VideoDetailFragment.TAG, "mEventListener...loadFromDB");
                fragment.videoLoader.loadAlbum(fragment.mVideoDetail);
                return;
            case eTaskRemove:
                // Same gate as the download receiver: the scan is skipped unless the download page
                // has loaded or downloadDbState is 1.
                if (!fragment.downloadPageLoaded && fragment.downloadDbState != 1) {
                    return;
                }
                LogUtils.log(VideoDetailFragment.TAG, "mEventListener.loadDownloadsFromDB....");
                fragment.videoLoader.markDownloadedEpisodes(fragment.mVideoDetail, fragment.downloadedList);
                return;
            default:
                return;
        }
    }
}
