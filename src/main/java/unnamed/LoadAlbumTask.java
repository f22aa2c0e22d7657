/*
 * Background task that reads the album for the detail's video id from CacheManager and posts
 * whatever it gets, as message 2, to the loader's handler.
 */
package unnamed;

import android.os.Message;

final class LoadAlbumTask extends BackgroundTask {
	
    private final VideoDetail videoDetail;
    final VideoDetailDataLoader loader;

    LoadAlbumTask(VideoDetailDataLoader videoDetailLoader, VideoDetail videoDetail) {
        super();
        this.loader = videoDetailLoader;
        this.videoDetail = videoDetail;
    }

    @Override
    public final void doWork() {
        AlbumInfo album = CacheManager.getInstance().getAlbum(videoDetail.getVideoId());
        loader.handler.sendMessage(Message.obtain(loader.handler, 2, album));
    }
}
