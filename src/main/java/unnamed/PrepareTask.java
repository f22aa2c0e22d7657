/*
 * Prepares a network item in the background after requestPlay. It looks up an existing download
 * task to set TaskHandler.state: a finished file plays locally, a partial task is reused, and
 * otherwise the item streams. Storage-backed states then need external storage, and streaming
 * states need a network. On mobile data the first run asks the user through message 9; later runs,
 * and runs on an allowed network, choose a resolution URL and call resolveAndStart directly.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Environment;
import android.os.Message;

import com.baidu.video.download.task.VideoTask;
import com.baidu.video.event.EventId;
import com.baidu.video.player.TaskHandler;
import com.baidu.video.player.TaskHandler.State;

final class PrepareTask extends AsyncTask {
    final PlayController outer;

    PrepareTask(PlayController playController) {
        outer = playController;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        VideoItem videoItem = outer.playItem.getDetail();
        TaskHandler taskHandler = outer.taskHandler;
        LogUtils.debug(taskHandler.getClass().getName(), "request " + videoItem.name);
        // Each preparation clears any earlier download request and points TaskHandler at this
        // item.
        taskHandler.downloadRequested = false;
        taskHandler.videoItem = videoItem;
        // Small-site items are matched to download tasks by URL, big-site items below by name.
        if (videoItem.isSmallSite()) {
            LogUtils.debug(taskHandler.getClass().getName(), "playSmallSiteVideo");
            VideoTask task = taskHandler.taskManager.find(taskHandler.videoItem.url);
            if (task != null) {
                if (taskHandler.taskManager.isFileExist(task)) {
                    taskHandler.state = State.SmallSiteLocal;
                    String filePath = FileUtils.findLocalFile(task);
                    if (filePath != null) {
                        taskHandler.playLocal(String.format("p2p://%d|%s%s/%s", new Object[] {
                            task.getId(), filePath, task.getFolder(), task.getFileName(),
                        }));
                    }
                } else {
                    // Partial download: TaskHandler is reset and the found task becomes videoTask,
                    // which message 13 starts later.
                    taskHandler.state = State.SmallSitePart;
                    taskHandler.resetTask();
                    taskHandler.videoTask = task;
                }
            } else {
                // No task yet: a new one is built from the item and the listener's album info.
                taskHandler.state = State.SmallSiteStream;
                taskHandler.resetTask();
                taskHandler.videoTask = TaskFileUtils
                        .buildVideoTask(taskHandler.videoItem, taskHandler.listener.getTaskInfo());
            }
        } else {
            LogUtils.debug(taskHandler.getClass().getName(), "playBigSiteVideo");
            VideoTask task = taskHandler.taskManager.find(taskHandler.videoItem.name);
            if (task != null) {
                switch (task.getType()) {
                    case 1:
                        taskHandler.state = State.BigSiteStream;
                        break;
                    case 2:
                        if (taskHandler.taskManager.isFileExist(task)) {
                            taskHandler.state = State.BigSiteLocal;
                            String filePath = FileUtils.findLocalFile(task);
                            if (filePath != null) {
                                taskHandler.playLocal(String.format("p2p://%d|%s%s/%s", new Object[] {
                                    task.getId(), filePath, task.getFolder(), task.getFileName(),
                                }));
                            }
                        } else {
                            taskHandler.state = State.BigSiteStream;
                        }
                        break;
                    case 3:
                        if (taskHandler.taskManager.isFileExist(task)) {
                            taskHandler.state = State.BigSiteLocal;
                            String filePath = FileUtils.findLocalFile(task);
                            if (filePath != null) {
                                taskHandler.playLocal(String.format("file://%s%s/%s", new Object[] {
                                    filePath,
                                    task.getFolder(),
                                    task.getFileName()
                                }));
                            }
                        } else {
                            taskHandler.state = State.BigSiteStream;
                        }
                        break;
                    default:
                }
            } else {
                // No task at all means streaming.
                taskHandler.state = State.BigSiteStream;
            }
        }
        // States that read from storage need external storage mounted (read-only counts) or a
        // known sdcard path. Otherwise message 10 shows the storage dialog and preparation stops.
        if (outer.playItem.isLocal()
                || outer.taskHandler.state == State.BigSiteLocal
                || outer.taskHandler.state == State.BigSitePart
                || outer.taskHandler.state == State.SmallSiteLocal
                || outer.taskHandler.state == State.SmallSitePart) {
            String state = Environment.getExternalStorageState();
            if (!state.equals(Environment.MEDIA_MOUNTED)
                    && !state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)
                    && StringUtils.isEmpty(StoragePaths.getInstance()
                            .getSdcardPath())) {
                if (outer.handler != null) {
                    outer.handler.sendEmptyMessage(10);
                }
                return params;
            }
        }
        // Only streaming or partial states need the network; local states just post eStartPlay
        // below.
        if (outer.taskHandler.state == State.BigSiteStream
                || outer.taskHandler.state == State.BigSitePart
                || outer.taskHandler.state == State.SmallSiteStream
                || outer.taskHandler.state == State.SmallSitePart) {
            // On mobile data the first preparation sets resolved and hands the item to PlayHandler
            // as message 9 for the no-wifi prompt; after that it resolves right here.
            if (NetworkUtils.isMobileConnected()) {
                if (!outer.resolved) {
                    outer.resolved = true;
                    if (outer.handler != null) {
                        outer.handler.sendMessage(Message.obtain(
                                outer.handler.handler(),
                                9, videoItem));
                    }
                } else {
                    PlayController playController = outer;
                    // Same steps as ResolveTask: if the item has no resolutions but has a qiyiId,
                    // fetch the list, then parse it and send message 6 only when a handler exists.
                    // Then choose a resolution URL, call sendPvToPartner and call resolveAndStart.
                    if (videoItem.resolutions.isEmpty()) {
                        if (videoItem.qiyiId != null) {
                            String content = HttpUtils
                                    .fetchUrlContent(
                                            "http://cache.m.iqiyi.com/mt/"
                                                    + videoItem.qiyiId + "/");
                            if (!StringUtils.isEmpty(content)) {
                                LogUtils.debug(
                                        playController.getClass().getName(),
                                        "qiyi multiResolution response "
                                                + content);
                                if (playController.handler != null) {
                                    playController.handler.handler();
                                    ResolutionParser.parseResp(content,
                                                    videoItem);
                                    playController.handler.sendEmptyMessage(6);
                                }
                            }
                        }
                    }
                    ResolutionParser.chooseResolutionUrl(videoItem,
                            playController.albumInfo);
                    HttpUtils.sendPvToPartner(videoItem);
                    playController.resolveAndStart();
                }
            } else if (NetworkUtils.isConnectedToAllowedNetwork()) {
                PlayController playController = outer;
                if (videoItem.resolutions.isEmpty()) {
                    if (videoItem.qiyiId != null) {
                        String content = HttpUtils
                                .fetchUrlContent("http://cache.m.iqiyi.com/mt/"
                                        + videoItem.qiyiId + "/");
                        if (!StringUtils.isEmpty(content)) {
                            LogUtils.debug(playController.getClass().getName(),
                                    "qiyi multiResolution response " + content);
                            if (playController.handler != null) {
                                playController.handler.handler();
                                ResolutionParser.parseResp(content, videoItem);
                                playController.handler.sendEmptyMessage(6);
                            }
                        }
                    }
                }
                ResolutionParser.chooseResolutionUrl(videoItem,
                        playController.albumInfo);
                HttpUtils.sendPvToPartner(videoItem);
                playController.resolveAndStart();
            } else {
                // No usable network: error 4.
                outer.sendError(4);
            }
        } else {
            outer.postEvent(EventId.eStartPlay);
        }
        return params;
    }
}
