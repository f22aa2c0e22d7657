/*
 * Loads and caches detail-page data for a fragment and reports back only through the Handler it
 * was built with, using message codes 1 to 6. Detail, episode and video-list requests go through
 * the shared RequestQueue, and the previous request of the same kind is cancelled before a new one
 * is added. Album and download lookups run as background tasks. Episodes are cached per begin-end
 * range, only for cacheable details, and two remembered range keys let the series and download
 * pages restore their last range.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.video.VideoApplication;
import com.baidu.video.download.DownloadManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 详情页数据加载器，内部实现了一个数据缓存，按照剧集范围分页的劇集列表，會用上緩存等機制
 */
public class VideoDetailDataLoader extends BaseHandlerModel {

    static final String TAG = VideoDetailDataLoader.class.getSimpleName();
    private VideoDetailPageRequest episodesRequest;
    private VideoInfoRequest detailRequest;
    /**
     * Set when a network request is queued and cleared by either callback; loadAlbum and
     * markDownloadedEpisodes never touch it.
     */
    boolean loading = false;
    private CollectStore videoDataManager;
    private RequestQueue requestManager;
    /**
     * These keys change only through the two setters, which skip details that are not cacheable,
     * and through clearCache.
     */
    private String seriesRegionKey = "mSeriesRegionKey";
    private String downloadRegionKey = "mDownloadRegionKey";
    /**
     * Maps begin-end keys such as "21-40" to the episode list for that range. cacheEpisodes only
     * stores non-empty copies.
     */
    private ConcurrentHashMap episodeCache 
    = new ConcurrentHashMap<String, List<VideoItem>>();
    /**
     * Guarded by its own monitor: MarkDownloadedTask refills it and reset clears it under that
     * lock.
     */
    List downloadedTasks = new ArrayList();
    private VideoDetailRequest videoListRequest;
    /**
     * Detail requests report as messages 3 or 4. Episode and video-list requests share the second
     * callback and both report as 5 or 6, so the handler cannot tell them apart.
     */
    private ResultCallback detailCallback = new DetailDataLoadCallback(this);
    private ResultCallback episodesCallback = new DownloadLoadCallback(this);
    DownloadManager downloadManager;

    /**
     * The collect store, request queue and download manager all come from app-wide singletons, and
     * the collect store is obtained by casting ServiceLocator's result.
     */
    protected VideoDetailDataLoader(Context context, Handler handler) {
        super(context, handler);
        videoDataManager = (CollectStore) ServiceLocator.getInstance(context.getApplicationContext());
        requestManager = RequestQueue.getInstance(context);
        downloadManager = VideoApplication.getInstance().getDownloadManager();
    }

    /**
     * 从缓存加载专辑信息
     */
    public final void loadAlbum(VideoDetail videoDetail) {
        new LoadAlbumTask(this, videoDetail).start();
    }

    /**
     * 标记已下载的视频
     */
    public final void markDownloadedEpisodes(VideoDetail videoDetail, List list) {
        // The result comes back as message 1, with the indices written into the given list rather
        // than returned.
        new MarkDownloadedTask(this, list, videoDetail).start();
    }

    /**
     * 保存专辑信息，参数：是否收藏
     */
    public final void saveAlbumToDb(AlbumInfo info, boolean success) {
        videoDataManager.setCollect(info, success);
    }

    /**
     * 加载详情数据
     */
    public final void loadDetail(VideoDetail videoDetail) {
        LogUtils.log(TAG, "loadDetail...regionKey=");
        // A new detail clears every cached range and both range keys before its request is built.
        clearCache();
        if (detailRequest != null) {
            requestManager.cancel(detailRequest);
        }
        // One timestamp goes on the request and into the detail's start time.
        long currentTimeMillis = System.currentTimeMillis();
        detailRequest = new VideoInfoRequest(detailCallback, videoDetail);
        detailRequest.setTimestamp(currentTimeMillis);
        videoDetail.setStartTime(currentTimeMillis);
        // An invalid request is never added and loading stays unchanged, so no callback message
        // follows.
        if (RequestQueue.isValid(detailRequest)) {
            loading = true;
            requestManager.add(detailRequest);
        }
    }

    /**
     * 加載劇集數據
     */
    public final void loadEpisodes(VideoDetail videoDetail) {
        long currentTimeMillis = System.currentTimeMillis();
        videoDetail.setEndTime(currentTimeMillis);
        // The key is begin and end joined by a dash: begin 21 and end 40 give "21-40".
        // cacheEpisodes and both setters build it the same way.
        String regionKey = String.format("%s-%s", new Object[]{Integer.valueOf(videoDetail.getBegin()), 
                Integer.valueOf(videoDetail.getEnd())});
        LogUtils.log(TAG, "loadEpisodes...regionKey=" + regionKey);
        //判断是否有缓存
        if (isCacheable(videoDetail) && episodeCache.get(regionKey) != null) {
            // On a hit, the cached list is set on the album and message 5 is posted at once with
            // false, leaving loading alone; the network success path carries true instead.
            List list = (List) episodeCache.get(regionKey);
            videoDetail.getPlayInfo().setVideos(list);
            handler.sendMessage(Message.obtain(handler, 5, Boolean.valueOf(false)));
            return;
        }
        //沒有緩存，從網絡加載更新
        if (episodesRequest != null) {
            requestManager.cancel(episodesRequest);
        }
        episodesRequest = new VideoDetailPageRequest(episodesCallback, videoDetail);
        episodesRequest.setTimestamp(currentTimeMillis);
        if (RequestQueue.isValid(episodesRequest)) {
            loading = true;
            requestManager.add(episodesRequest);
        }
    }

    /**
     * Fetches the video list through VideoDetailRequest but reports through the episode callback,
     * so results arrive as message 5 or 6; no cache lookup is made.
     */
    public final void loadVideoList(VideoDetail videoDetail) {
        if (videoListRequest != null) {
            requestManager.cancel(videoListRequest);
        }
        long currentTimeMillis = System.currentTimeMillis();
        videoListRequest = new VideoDetailRequest(episodesCallback, videoDetail);
        videoListRequest.setTimestamp(currentTimeMillis);
        videoDetail.setEndTime(currentTimeMillis);
        if (RequestQueue.isValid(videoListRequest)) {
            loading = true;
            requestManager.add(videoListRequest);
        }
    }

    /**
     * 緩存劇集信息
     */
    public final void cacheEpisodes(VideoDetail videoDetail) {
        if (isCacheable(videoDetail)) {
            String regionKey = String.format("%s-%s", new Object[]{Integer.valueOf(videoDetail.getBegin()), 
                    Integer.valueOf(videoDetail.getEnd())});
            LogUtils.log(TAG, "cacheEpisodes...regionKey=" + regionKey);
            List linkedList = new LinkedList();
            // The videos are copied into a new list, so later changes to the album's list do not
            // alter the cached range.
            linkedList.addAll(videoDetail.getPlayInfo().videos);
            if (linkedList.size() != 0) {
                try {
                    // A range is stored only when the first episode number lies within begin..end.
                    // For range 21-40, a first episode "21" is cached and "1" is not; a
                    // non-numeric episode is printed and nothing is cached.
                    if (Integer.parseInt(((VideoItem) linkedList.get(0)).episode) >= videoDetail.getBegin() && Integer.parseInt(((VideoItem) linkedList.get(0)).episode) <= videoDetail.getEnd()) {
                        episodeCache.put(regionKey, linkedList);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 設置劇集區域
     */
    public final void setSeriesRegionKey(VideoDetail videoDetail) {
        if (isCacheable(videoDetail)) {
            // For a detail that is not cacheable, the previous key is kept.
            seriesRegionKey = String.format("%s-%s", new Object[]{Integer.valueOf(videoDetail.getBegin()), Integer.valueOf(videoDetail.getEnd())});
        }
    }

    /**
     * 設置下載區域
     */
    public final void setDownloadRegionKey(VideoDetail videoDetail) {
        if (isCacheable(videoDetail)) {
            downloadRegionKey = String.format("%s-%s", new Object[]{Integer.valueOf(videoDetail.getBegin()), Integer.valueOf(videoDetail.getEnd())});
        }
    }

    /**
     * 從緩存恢復劇集信息
     */
    public final boolean restoreSeriesEpisodes(VideoDetail videoDetail) {
        boolean restored = false;
        // Returns true only for a cacheable detail with a list under the remembered key, and hands
        // the cached list object itself to setVideos.
        if (isCacheable(videoDetail) && episodeCache.get(seriesRegionKey) != null) {
            List list = (List) episodeCache.get(seriesRegionKey);
            videoDetail.getPlayInfo().setVideos(list);
            restored = true;
        }
        return restored;
    }

    /**
     * 從緩存恢復下載劇集信息
     */
    public final boolean restoreDownloadEpisodes(VideoDetail videoDetail) {
        boolean restored = false;
        if (isCacheable(videoDetail) && episodeCache.get(downloadRegionKey) != null) {
            List list = (List) episodeCache.get(downloadRegionKey);
            videoDetail.getPlayInfo().setVideos(list);
            restored = true;
        }
        return restored;
    }

    /**
     * 是否缓存
     */
    public static boolean isCacheable(VideoDetail videoDetail) {
        // Needs more than one episode and siteType 2 or 4: 30 episodes on siteType 2 gives true,
        // while one episode, or siteType 3, gives false.
        int siteType = videoDetail.getSiteType();
        return videoDetail.getEpisodeCount() > 1 && (siteType == 2 || siteType == 4);
    }

    /**清理缓存**/
    public final void clearCache() {
        // Leaves downloadedTasks untouched; reset clears both.
        episodeCache.clear();
        seriesRegionKey = "";
        downloadRegionKey = "";
    }

    /**重置**/
    public final void reset() {
        clearCache();
        // Uses the same lock as MarkDownloadedTask, so a running scan finishes before the list is
        // cleared.
        synchronized (downloadedTasks) {
            downloadedTasks.clear();
        }
    }

}
