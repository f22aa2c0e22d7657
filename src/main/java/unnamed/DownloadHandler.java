package unnamed;

import android.os.Looper;
import android.os.Message;

import com.baidu.video.download.JNITaskInfo;

/**
 * Runs the worker's requests on the "Download" thread against the P2P library: 3 start, 4 stop,
 * 5 remove (also a finished task's release), 6 query, 7 play. A query reports through the worker:
 * 16 progress, 14 complete, 17 error; a play, 12 once the transfer runs (its handle set).
 */
final class DownloadHandler extends MessageHandler {
    private final DownloadWorker worker;

    DownloadHandler(DownloadWorker worker, Looper looper) {
        super(looper);
        this.worker = worker;
    }

    @Override
    public void handleMessage(Message msg) {
        DownloadRequest task = (DownloadRequest) msg.obj;
        switch (msg.what) {
            case 3:
                start(task);
                break;
            case 4:
            case 5:
                if (task.p2pHandle != 0) {
                    worker.p2p.stop(task.p2pHandle);
                    if (msg.what == 5) {
                        worker.p2p.remove(task.p2pHandle);
                    }
                    task.p2pHandle = 0;
                }
                break;
            case 6:
                query(task);
                break;
            case 7:
                // playing a task needs its data coming in; its handle is the player's link
                if (task.p2pHandle == 0) {
                    start(task);
                }
                if (task.p2pHandle != 0) {
                    worker.postSuccess(12, task);
                }
                break;
            default:
                break;
        }
    }

    /** Into the folder of the storage that holds it, or of the download path for a new one. */
    private void start(DownloadRequest task) {
        if (task.p2pHandle != 0) {
            return;
        }
        if (StringUtils.isEmpty(task.url) || StringUtils.isEmpty(task.fileName)) {
            worker.postError(17, task, 1);
            return;
        }
        String root = TaskFileUtils.findTaskPath(task);
        String dir = root != null ? root + task.folderName : TaskFileUtils.getTaskDir(task);
        task.p2pHandle = worker.p2p.start(task.url, dir, task.fileName, task.totalSize);
    }

    private void query(DownloadRequest task) {
        if (task.p2pHandle == 0) {
            return;
        }
        JNITaskInfo info = new JNITaskInfo();
        int state = worker.p2p.query(task.p2pHandle, info);
        if (state < 0) {
            return;
        }
        if (info.getTotalSize() > 0) {
            task.totalSize = info.getTotalSize();
        }
        task.downloadedSize = info.getDownloadedSize();
        task.progress = task.totalSize > 0 ? (int) (task.downloadedSize * 100 / task.totalSize) : 0;
        task.setSpeed(info.getSpeed());
        if (state == JNITaskInfo.STATE_COMPLETE) {
            worker.postSuccess(14, task);
        } else if (state == JNITaskInfo.STATE_ERROR) {
            // a failed transfer is over; a retry starts a new one
            worker.p2p.remove(task.p2pHandle);
            task.p2pHandle = 0;
            worker.postError(17, task, info.getErrorCode());
        } else {
            worker.postSuccess(16, task);
        }
    }
}
