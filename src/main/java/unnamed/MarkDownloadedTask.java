/*
 * Background task that finds which episode indices of the current album already have download
 * tasks. Under the lock on the loader's downloadedTasks, it refreshes that list from the download
 * manager and refills the caller's list with matching indices. It posts message 1 after the lock
 * is released.
 */
package unnamed;

import android.os.Message;

import com.baidu.video.download.task.VideoTask;

import java.util.ArrayList;
import java.util.List;

final class MarkDownloadedTask extends BackgroundTask {
    final VideoDetailDataLoader loader;

    private final List list;

	private final VideoDetail videoDetail;

    MarkDownloadedTask(VideoDetailDataLoader videoDetailLoader, List list, VideoDetail videoDetail) {
        super();
        this.loader = videoDetailLoader;
        this.list = list;
        this.videoDetail = videoDetail;
    }

    @Override
    public final void doWork() {
        // Holding this lock keeps reset() from clearing downloadedTasks between the refresh and
        // the matching loop.
        synchronized (loader.downloadedTasks) {
            loader.downloadedTasks.clear();
            List all = loader.downloadManager.getAll();
            if (all != null) {
                loader.downloadedTasks.addAll(all);
            }
            list.clear();
            List videos = videoDetail.getPlayInfo().videos;
            if (videos == null || videos.size() == 0) {
                LogUtils.log(VideoDetailDataLoader.TAG, "album.getVideos is empty");
                // With no videos, only the album's current videoItem is matched, so a hit can only
                // yield index 0.
                videos = new ArrayList();
                videos.add(videoDetail.getPlayInfo().videoItem);
            }
            for (VideoTask videoTask : (List<VideoTask>) loader.downloadedTasks) {
                for (int i = 0; i < videos.size(); i++) {
                    VideoItem videoItem = (VideoItem) videos.get(i);
                    // Items match when the url equals the task's refer. Duplicate tasks add the
                    // same index again: two tasks whose refer equals item 3's url add 3 twice.
                    if (videoItem.url.equals(videoTask.getRefer())) {
                        LogUtils.log(VideoDetailDataLoader.TAG, "------------>");
                        LogUtils.log(VideoDetailDataLoader.TAG, "int download task.refer=" + videoItem.url);
                        list.add(Integer.valueOf(i));
                    }
                }
            }
        }
        loader.handler.sendMessage(Message.obtain(loader.handler, 1));
    }
}
