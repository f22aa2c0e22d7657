/*
 * Runs download commands on a dedicated background thread and relays their outcomes to a handler
 * supplied by the caller. Each of start, stop, remove, query and completeTask logs its request and
 * then posts a message carrying a numeric code and that request to a DownloadHandler bound to the
 * worker thread's looper. postSuccess and postError wrap a request, event id and error code in a
 * DownloadEvent and send it with code 0 to the callback handler.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import com.baidu.video.download.JNIP2P;

final class DownloadWorker {
    JNIP2P p2p = null;
    private Handler callbackHandler = null;
    final MessageHandler handler;

    public DownloadWorker(Handler downloadClientHandler, JNIP2P jNIP2P) {
        this.p2p = jNIP2P;
        this.callbackHandler = downloadClientHandler;
        HandlerThread handlerThread = new HandlerThread("Download");
        // The thread must be started before getLooper is called, because getLooper returns null
        // for a thread that has not started and otherwise blocks until the looper is ready.
        handlerThread.start();
        this.handler = new DownloadHandler(this, handlerThread.getLooper());
    }

    public final void start(DownloadRequest taskBean) {
        LogUtils.debug(getClass().getName(), "start " + taskBean);
        this.handler.sendMessage(this.handler.obtainMessage(3, taskBean));
    }

    public final void stop(DownloadRequest taskBean) {
        LogUtils.debug(getClass().getName(), "stop " + taskBean);
        this.handler.sendMessage(this.handler.obtainMessage(4, taskBean));
    }

    public final void remove(DownloadRequest taskBean) {
        LogUtils.debug(getClass().getName(), "remove " + taskBean);
        this.handler.sendMessage(this.handler.obtainMessage(5, taskBean));
    }

    public final void query(DownloadRequest taskBean) {
        LogUtils.debug(getClass().getName(), "query " + taskBean);
        this.handler.sendMessage(this.handler.obtainMessage(6, taskBean));
    }

    /** A finished task's transfer is released like a removed one's; its file stays. */
    public final void completeTask(DownloadRequest taskBean) {
        LogUtils.debug(getClass().getName(), "complete " + taskBean);
        this.handler.sendMessage(this.handler.obtainMessage(5, taskBean));
    }

    final void postSuccess(int i, DownloadRequest taskBean) {
        LogUtils.debug(getClass().getName(), "postSuccess eventId : " + i + " " + taskBean.getTaskInfo());
        // Success sends the same message code 0 as postError, with error code 0 in the event, so
        // receivers can tell the two apart only by the event's error code.
        this.callbackHandler.sendMessage(this.callbackHandler.obtainMessage(0, new DownloadEvent(taskBean, i, 0)));
    }

    final void postError(int i, DownloadRequest taskBean, int errorCode) {
        LogUtils.debug(getClass().getName(), "postError eventId : " + i + " errorCode : " + errorCode + " " + taskBean.getTaskInfo());
        this.callbackHandler.sendMessage(this.callbackHandler.obtainMessage(0, new DownloadEvent(taskBean, i, errorCode)));
    }

    public final void shutdown() {
        // Pending commands are discarded first; once the looper quits, later sends from start or
        // stop are no longer delivered.
        this.handler.removeCallbacksAndMessages(null);
        this.handler.getLooper().quit();
    }
}
