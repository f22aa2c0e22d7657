/*
 * Coordinates playback of one requested video. handleIntent turns the launch intent into a
 * PlaybackItem and an optional AlbumInfo, and requestPlay merges them with saved local records and
 * cached albums. It then either plays a local file at once or starts PrepareTask to resolve a
 * network source. Background work reaches the player view through numbered messages on handler, a
 * PlayHandler; sniffing results return via PlaySniffListener and task events via TaskCallback, and
 * these helpers share the resolved flag, task fields and receivers. destroy() cancels the tasks,
 * unregisters the receivers, saves progress and drops pending messages.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.video.VideoApplication;
import com.baidu.video.event.EventId;
import com.baidu.video.player.TaskHandler;

import java.io.File;
import java.util.ArrayList;

/**
 * Play video controller / model
 * Determine what and how fetch video
 */
public class PlayController {
    private static final String TAG = PlayController.class.getSimpleName();
    
    /** Local handler */
    MessageHandler handler = new PlayHandler(this);
    /** Network resolved flag */
    boolean resolved = false;
    /** Requested video item */
    PlaybackItem playItem = null;
    /** Requested album item */
    AlbumInfo albumInfo = null;
    /** Sniffer */
    private Sniffer sniffer = null;
    /** Task player */
    TaskHandler taskHandler = null;
    /** Play list snapshot / holder */
    private PlayListNavigator playHolder = null;
    /** Request player view if need */
    PlayerControlListener playerView = null;
    /** Created from a file or bdvideo uri flag */
    private boolean isLocalFile = false;
    /** is UcMobile*/
    private boolean isUcMobile = false;
    /** Package name of the calling app */
    private String packageName = null;
    /** Context instance */
    Context context = null;
    /** Resolve task started from the handler */
    AsyncTask task = null;
    /**
     * Holds the PrepareTask started by requestPlay; it is kept apart from task, the resolve task
     * started from the handler, so destroy() can cancel both.
     */
    private AsyncTask resolveTask = null;
    
    /**
     * Field initializers run before this body, including snifferCallback and taskCallback declared
     * below, so Sniffer and TaskHandler receive non-null listeners. The application instance
     * serves as the context for later receiver registration.
     */
    public PlayController(PlayerControlListener player) {
        context = VideoApplication.getInstance();
        playerView = player;
        sniffer = new Sniffer(snifferCallback);
        taskHandler = new TaskHandler(taskCallback);
        playHolder = new PlayListNavigator();
    }
    
    private SnifferListener snifferCallback = new PlaySniffListener(this);
    
    private TaskPlayerListener taskCallback = new TaskCallback(this);
    
    /**
     * Registered on message 12; destroy() unregisters it and then nulls it, which makes
     * PlayHandler skip registration.
     */
    BroadcastReceiver sdcardReceiver = new SdcardReceiver(this);
    
    /**
     * Registered on message 11 and handled the same way as sdcardReceiver in destroy().
     */
    BroadcastReceiver networkReceiver = new NetworkReceiver(this);
    
    /**
     * Create model field by intent data
     * 
     * @param intent
     */
    public final void handleIntent(Intent intent) {
        PlaybackItem item = null;
        AlbumInfo album = null;
        // The branch is chosen by the data URI's scheme, not the intent action; any other scheme
        // is read from extras bundles.
        String action = intent.getScheme();
        Uri uri = intent.getData();
        if ("file".equals(action)) {
            LogUtils.info("create from associated file");
            // Within this method only this missing-URI case and the missing-bundle case report
            // error 1; the bdvideo and bdhd failures below return silently.
            if (uri == null) {
                LogUtils.warn("null uri data in file");
                sendError(1);
                return;
            }
            isLocalFile = true;
            item = VideoItemFactory.create(true);
            // The URI path becomes the source path that requestPlay checks on disk and uses to
            // look up a saved record.
            item.getSource().setPath(uri.getPath());
        } else if ("bdvideo".equals(action)) { 
            LogUtils.info("create from bdvideo:play");
            if (uri == null) {
                LogUtils.warn("null uri data in bdvideo");
                return;
            }
            String url = uri.toString();
            if (!url.startsWith("bdvideo://play/")) {
                LogUtils.warn("invalid start with " + url);
                return;
            }
            url = url.substring(15);
            // The flag is reported only through isLocalFile().
            isLocalFile = true;
            item = VideoItemFactory.create(false);
            item.getDetail().type = 6;
            item.getDetail().url = UrlUtils.urlDecode(url);
        } else if ( "bdhd".equals(action) ) {
            LogUtils.info("create from bdhd");
            if (uri == null) {
                LogUtils.warn("null uri data in bdvideo");
                return;
            }
            String url = uri.toString();
            LogUtils.info(TAG,"bdhd@@bdurl:"+url);
            Bundle extras = intent.getExtras();
            // Without extras the bdhd request is dropped; with extras, a missing title, refer or
            // package name becomes an empty string so the fields set below never hold null.
            if (extras!=null) {
                String title = extras.getString("title");
                String refer = extras.getString("refer");
                if (title == null) {
                    title = "";
                }
                LogUtils.info(TAG,"bdhd@@title:"+title);
                if (refer == null) {
                    refer = "";
                }
                LogUtils.info("bdhd@@refer:"+refer);
				packageName = extras.getString("PackageName");
				if (packageName == null) {
                    packageName = "";
                }
                LogUtils.info(TAG,"bdhd@@mPackageName:"+packageName);
				// isUcMobile is set only here and gates the broadcast in notifyPluginIfNeed().
				if(!StringUtils.isEmpty(packageName) && packageName.startsWith( "com.UCMobile")){
                    isUcMobile = true;
                }
                item = VideoItemFactory.create(false);
                item.getDetail().type = 6;
                // sourceUrl keeps a normalized copy, while url keeps the raw URI string that
                // resolveAndStart later adds as the type 2 source.
                item.getDetail().sourceUrl = StringUtils.normalize(url);
                item.getDetail().name = refer;
                item.getDetail().url = url;
                item.getDetail().sourceTag = "1";
                album = new AlbumInfo();
                album.refer = refer;
                album.type = 6;
                album.site = refer;
                album.videoItem = item.getDetail();
                album.title = title;
                // The id depends only on refer, so the same refer always gives the same id.
                // requestPlay can then find the saved album again.
                album.id = "browser_yingyin_" +StringUtils3.digest(refer);
            } else {
                LogUtils.warn("null extra");
                return;
            }
        } else {
            // Default path: the caller passes the video as a bundle under video and an optional
            // album under album; an intent with no extras gets error 1.
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                sendError(1);
                return;
            }
            item = PlaybackItem.fromBundle(bundle.getBundle("video"));
            Bundle albumBundle = bundle.getBundle("album");
            if (albumBundle != null) {
                album = new AlbumInfo();
                album.id = albumBundle.getString("id");
                album.refer = albumBundle.getString("refer");
                album.url = albumBundle.getString("url");
                album.listId = albumBundle.getString("listid");
                album.title = albumBundle.getString("listname");
                album.imgUrl = albumBundle.getString("image");
                album.site = albumBundle.getString("site");
                album.rating = albumBundle.getFloat("rating");
                album.year = albumBundle.getString("year");
                album.type = albumBundle.getInt("type");
                album.videoItem = VideoItem.fromBundle(albumBundle.getBundle("current")).getDetail();
                album.newest = albumBundle.getString("newest");
                album.haveNew = albumBundle.getBoolean("haveNew");
                album.isFinish = albumBundle.getBoolean("isfinish");
                album.push = albumBundle.getBoolean("push");
                album.inHistoryList = albumBundle.getBoolean("inHistoryList");
                album.favorite = albumBundle.getBoolean("favorite");
                album.videoActors = albumBundle.getString("videoActors");
            }
        }
        // album stays null in the file and bdvideo branches, and also when no album bundle was
        // given.
        play(item, album);
    }
    
    /**
     * Initiate or prepare for play
     * 
     * @param newVideo
     * @param newAlbum
     */
    public final void play(PlaybackItem newVideo, AlbumInfo newAlbum) {
        // A null item is reported as error 1, and nothing else happens.
        if (newVideo == null) {
            sendError(1);
        } else {
            requestPlay(newVideo, newAlbum);
        }
    }
    
    /**
     * Decides what will play: the item (a saved local record wins) and the album (a cached album
     * wins). It copies the resume position and source id between them, then plays the file or
     * starts preparation.
     */
    private void requestPlay(PlaybackItem newItem, AlbumInfo newList) {
        LogUtils.debug(getClass().getName(), "request ");
        // holder is the navigator whose currentItem and currentPlayList are used later by
        // playPrevious, playNext and destroy().
        PlayListNavigator holder = playHolder;
        VideoItemAlt localItem;
        // a local file with a saved record plays from that record
        if (newItem.isLocal()
                && (localItem = LocalRecordManager.getInstance().findByKey(newItem.getSource().getPath())) != null) {
            holder.currentItem = localItem;
        } else {
            holder.currentItem = newItem;
        }
        // playItem and albumInfo mirror the navigator's current item and play list for the getters
        // and the helper classes.
        playItem = holder.currentItem;
        if (newList == null) {
            albumInfo = null;
        } else {
            AlbumInfo savedAlbum;
            // Single-video albums are looked up by the current video's name. Other albums are
            // looked up by id.
            if (newList.isSingleVideo()) {
                savedAlbum = CacheManager.getInstance().findByName(newList.videoItem.name);
                // A saved single-video album that lacks a current video or its sourceTag borrows
                // the incoming one, so the sourceTag comparison below has a value.
                if (savedAlbum != null && (savedAlbum.videoItem == null || savedAlbum.videoItem.sourceTag == null)) {
                    savedAlbum.videoItem = newList.videoItem;
                }
            } else {
                savedAlbum = CacheManager.getInstance().getAlbum(newList.id);
            }
            if (savedAlbum != null) {
                // A changed site or year makes the cached episodes stale. For example, saved site
                // a with new site b clears videos and episodesFetched before fetchEpisodes runs
                // below.
                if (!TextUtils.equals(savedAlbum.site, newList.site)
                        || !TextUtils.equals(savedAlbum.year, newList.year)) {
                    savedAlbum.episodesFetched = false;
                    savedAlbum.site = newList.site;
                    savedAlbum.year = newList.year;
                    savedAlbum.videos.clear();
                }
                holder.currentPlayList = savedAlbum;
            } else {
                holder.currentPlayList = newList;
            }
            albumInfo = holder.currentPlayList;
        }
        if (holder.currentPlayList != null) {
            CacheManager.getInstance().fetchEpisodes(holder.currentPlayList);
            // The album's videoItem and its sourceTag must be non-null here. When they share a
            // sourceTag with the new item, the new item takes the album's saved position.
            if (holder.currentPlayList.videoItem.sourceTag.equals(holder.currentItem.getDetail().sourceTag)) {
                holder.currentItem.position = holder.currentPlayList.videoItem.position;
            }
            if (!holder.currentItem.isLocal()) {
                // Network items inherit the album's source id, so the source chosen earlier
                // carries over.
                holder.currentItem.getDetail().sourceId = holder.currentPlayList.videoItem.sourceId;
            }
            // The album now points at the item being played; destroy() later copies position and
            // progress into it.
            holder.currentPlayList.videoItem = holder.currentItem.getDetail();
        }
        if (playItem.isLocal()) {
            String filePath = playItem.getSource().getPath();
            LogUtils.debug(getClass().getName(), "want play local video " + filePath);
            // A local item plays only if its path is non-empty and exists on disk; otherwise error
            // 6 is sent. eStartPlay is posted in both cases.
            boolean success = !StringUtils.isEmpty(filePath) && (new File(filePath).exists());
            if (success) {
                playUrl(filePath);
            } else {
                sendError(6);
            }
            postEvent(EventId.eStartPlay);
        } else {
            // Network items are prepared off the main thread; PrepareTask sets the TaskHandler
            // state and may resolve a source and start playback itself.
            resolveTask = new PrepareTask(this);
            resolveTask.execute();
        }
    }
    
    public final void seekTo(int posion) {
        // Seeks go through the active task only; with no videoTask the call is ignored.
        if (taskHandler.videoTask != null) {
            taskHandler.taskManager.setMediaTime(taskHandler.videoTask, posion);
        }
    }

    public final void destroy() {
        LogUtils.debug(getClass().getName(), "destroy");
        // Teardown order: cancel the background tasks, unregister both receivers, stop sniffing,
        // save progress, stop and possibly release the play task, drop queued messages, then post
        // eStopPlay.
        if (resolveTask != null) {
            resolveTask.cancel(true);
        }
        resolveTask = null;
        if (task != null) {
            task.cancel(true);
        }
        task = null;
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that was never
            // registered, for example when message 11 or 12 never ran; the exception is printed
            // and ignored.
            context.unregisterReceiver(sdcardReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sdcardReceiver = null;
        try {
            context.unregisterReceiver(networkReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        networkReceiver = null;
        sniffer.destroy();
        PlayListNavigator holder = playHolder;
        if (holder.currentItem != null) {
            if (holder.currentItem.isLocal()) {
                // Local items save their source record. Network items save through the album. The
                // play list update is announced only after saving.
                LocalRecordManager.getInstance().save(holder.currentItem.getSource());
                PlayListNavigator.registerPlayListUpdate();
            } else if (holder.currentPlayList != null) {
                // Position and progress are copied into the album's current video before the album
                // is saved.
                holder.currentPlayList.videoItem.position = holder.currentItem.position;
                holder.currentPlayList.videoItem.setProgress(holder.currentItem.getProgress());
                CacheManager.getInstance().save(holder.currentPlayList);
                PlayListNavigator.registerPlayListUpdate();
            }
        }
        LogUtils.debug(taskHandler.getClass().getName(), "destroy");
        try {
            VideoApplication.getInstance().unregisterReceiver(taskHandler.receiver);
        } catch (Exception e) {
            // receiver may not be registered
        }
        // The task is stopped first; the switch below then releases it for some states.
        taskHandler.taskManager.stopPlay(taskHandler.videoTask);
        // release the task for the states mapped to 2 and 5
        switch (TaskHandler.stateSwitchTable()[taskHandler.state.ordinal()]) {
            case 2:
                taskHandler.releaseTask();
                break;
            case 5:
                taskHandler.releaseTask();
                break;
            default:
                break;
        }
        if (handler != null) {
            // Removing all pending callbacks and messages keeps queued play, error or dialog
            // messages from reaching the view after teardown.
            handler.removeCallbacksAndMessages(null);
        }
        postEvent(EventId.eStopPlay);
    }

    public final PlaybackItem getPlayItem() {
        return playItem;
    }

    public final AlbumInfo getAlbumInfo() {
        return albumInfo;
    }
    
    public final void playPrevious() {
        PlaybackItem item = playHolder.previousItem();
        if (item != null) {
            // Between two network items the current source id carries over to the previous item;
            // the item is then handed to the view through onResult with the current album.
            if (!item.isLocal() && !playItem.isLocal()) {
                item.getDetail().sourceId = playItem.getDetail().sourceId;
            }
            playerView.onResult(item, albumInfo);
        }
    }
    
    public final void playNext() {
        PlaybackItem item = playHolder.nextItem();
        if (item != null) {
            // Same source-id carry-over as playPrevious, for the next item.
            if (!item.isLocal() && !playItem.isLocal()) {
                item.getDetail().sourceId = playItem.getDetail().sourceId;
            }
            playerView.onResult(item, albumInfo);
        }
    }
    
    public final boolean hasPrevious() {
        return playHolder.previousItem() != null;
    }
    
    public final boolean hasNext() {
        return playHolder.nextItem() != null;
    }

    public final boolean isLocalFile() {
        return isLocalFile;
    }
    
    public final void displayItem(PlaybackItem item) {
        playerView.onResult(item, albumInfo);
    }
    
    public final void postItem(PlaybackItem item) {
        // Wraps the item with the current album and sends it as message 5, which PlayHandler
        // delivers to playerView.onComplete; nothing is sent while handler is null.
        PendingPlay pendingPlay = new PendingPlay(this, item, albumInfo);
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(5, pendingPlay));
        }
    }
    
    public final boolean startDownload() {
        LogUtils.debug(getClass().getName(), "download");
        // Local items cannot be downloaded and return false. Network items only set
        // downloadRequested on TaskHandler, and PrepareTask clears that flag at the start of each
        // preparation.
        if (playItem.isLocal()) {
            return false; 
        } else {
            taskHandler.downloadRequested = true;
        }
        return true;
    }
    
    /**
     * Adds the sources of the resolved item and starts playing it
     */
    final void resolveAndStart() {
        // Called from background threads (PrepareTask, ResolveTask, ConfirmResolveTask) after a
        // resolution URL was chosen, so the view is updated through handler messages.
        VideoItem videoItem = playItem.getDetail();
        // For type 6 items the raw url is kept as source type 2, and a cloud-transferred URL, when
        // one exists, as type 96.
        if (videoItem.type == 6) {
            addSource(2, videoItem.url, videoItem);
            String finalUrl = CloudUrlResolver.getYingyinCloudTransferredUrl(videoItem);
            if (!StringUtils.isEmpty(finalUrl)) {
                // Source id 0 counts as unset. Example: sourceId 0 becomes 96 and finalUrl is
                // streamed, while sourceId 2 stays 2 and the 96 entry is only listed.
                if (playItem.getDetail().sourceId == 0
                        || playItem.getDetail().sourceId == 96) {
                    playItem.getDetail().sourceId = 96;
                }
                addSource(96, null, playItem.getDetail());
                if (playItem.getDetail().sourceId == 96) {
                    playStream(finalUrl);
                    // Clearing videoTask makes seekTo ignore seeks for this stream.
                    taskHandler.videoTask = null;
                }
            }
            
        } else if (taskHandler.state == TaskHandler.State.BigSiteStream
                || taskHandler.state == TaskHandler.State.BigSitePart) {
            // With no stream chosen, message 8 stops the player view and sniffing starts. The
            // result arrives in PlaySniffListener.
            if (StringUtils.isEmpty(videoItem.selectedUrl)) {
                if (handler != null) {
                    handler.sendEmptyMessage(8);
                }
                sniffer.startSniff(videoItem);
            } else {
                // isMp4 is true when url equals any parsed resolution URL; such URLs are streamed,
                // and others go through playUrl.
                boolean isMp4 = false;
                ArrayList<Resolution> list = videoItem.resolutions;
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        if (videoItem.url.equals(list.get(i).url)) {
                            isMp4 = true;
                            break;
                        }
                    }
                }
                if (isMp4) {
                    playStream(videoItem.url);
                } else {
                    playUrl(videoItem.url);
                }
            }
        }
        // Each path through this method ends with messages 13, 11 and 12 in that order: start the
        // play task, then register the network and storage receivers, then post eStartPlay.
        if (handler != null) {
            handler.sendEmptyMessage(13);
            handler.sendEmptyMessage(11);
            handler.sendEmptyMessage(12);
        }
        postEvent(EventId.eStartPlay);
    }
    
    /**
     * Add video source for yingyin cloud transfer
     * 
     * @param sourceType
     * @param url
     * @param item
     */
    private static void addSource(int sourceType, String url, VideoItem item) {
        // Keeps at most one entry per source type: an existing type makes this a no-op, and
        // otherwise the new entry goes to index 0 so it is listed first. Example: [type 1] plus
        // type 2 gives [type 2, type 1], and adding type 2 again changes nothing. The list must be
        // non-null.
        ArrayList<Resolution> list = item.resolutions;
        for (Resolution r : list) {
            if (r.type == sourceType) {
                return;
            }
        }
        Resolution r = new Resolution();
        r.url = url;
        r.type = sourceType;
        list.add(0, r);
    }
    
    void playUrl(String url) {
        if (ResourceLoader.getInstance().isReady()) {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(1, url));
            }
        } else {
            if (handler != null) {
                handler.sendEmptyMessage(14);
            }
            ResourceLoader.getInstance().addCallback(new UrlLoadCallback(this, url));
        }
    }
    
    void playStream(String url) {
        // Same flow as playUrl, but with message 4, which always calls onTitleChanged, and a
        // StreamLoadCallback.
        if (ResourceLoader.getInstance().isReady()) {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(4, url));
            }
        } else {
            if (handler != null) {
                handler.sendEmptyMessage(14);
            }
            ResourceLoader.getInstance().addCallback(new StreamLoadCallback(this, url));
        }
    }
    
    void sendError(int msg) {
        // Errors travel as message 2 with the code in arg1, which PlayHandler passes to
        // playerView.onSeek. Codes from the callers here: 1 missing input, 3 sniff failure, 4 no
        // usable network, 5 storage removed, 6 missing local file; TaskCallback forwards other
        // codes.
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(2, msg, 0));
        }
    }
    
    void postEvent(EventId id) {
        // Each event wraps the current playItem in a PlayEventData.
        EventBus.getInstance().post(id, new PlayEventData(playItem));
    }
    
    /**
     * 通知UcMobile插件当前界面已不活跃
     */
    public final void notifyPluginIfNeed() {
        // 通知UC状态更新
        LogUtils.info(TAG,"notifyPluginIfNeed");
        // isUcMobile is true only after a bdhd launch with a matching package prefix. The prefix
        // is checked again before the inactive ActivityState broadcast goes out, and any exception
        // is printed and swallowed.
        if (isUcMobile) {
            try {
                if(packageName != null && packageName.startsWith("com.UCMobile")){
                    LogUtils.info(TAG,"notify inactive:"+packageName);
                    Intent intent = new Intent("com.UCMobile.PluginApp.ActivityState");
                    intent.putExtra("ActivityState","inactive");
                    intent.putExtra("PackageName",packageName);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    context.sendBroadcast(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
}
