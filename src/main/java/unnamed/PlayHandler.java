/*
 * Turns the numbered messages posted by PlayController, its tasks and its receivers into
 * player-view calls, receiver registrations and task starts. Message codes without a case are
 * ignored. Cases 9 and 10 show dialogs whose listeners, DialogConfirmListener and
 * DialogCancelListener, reach the controller again through outer.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Message;

import com.baidu.video.player.TaskHandler;
import com.lixiangdong.fzk.R;

final class PlayHandler extends MessageHandler {
    final PlayController outer;

    PlayHandler(PlayController playController) {
        outer = playController;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                String url = msg.obj.toString();
                if (url.endsWith(".mp4") && !url.startsWith("p2p://")) {
                    outer.playerView.onTitleChanged(url);
                } else {
                    outer.playerView.onSourceChanged(url);
                }
                break;
            }
            case 2: {
                // Message 2 comes from sendError, with the error code in arg1.
                outer.playerView.onSeek(msg.arg1);
                break;
            }
            case 4: {
                outer.playerView.onTitleChanged(msg.obj.toString());
                break;
            }
            case 5: {
                // Message 5 from postItem carries a PendingPlay.
                PendingPlay pendingPlay = (PendingPlay) msg.obj;
                outer.playerView.onComplete(pendingPlay.task, pendingPlay.info);
                break;
            }
            case 6: {
                outer.playerView.onResolutionsParsed();
                break;
            }
            case 8: {
                outer.playerView.onStop();
                break;
            }
            case 9: {
                // Message 9 arrives from PrepareTask with the VideoItem, or from NetworkReceiver
                // with no object, which leaves resolveVideo null. When the no-wifi prompt applies,
                // the user decides through DialogConfirmListener. Otherwise resolution starts at
                // once in a ResolveTask stored in outer.task so destroy() can cancel it.
                VideoItem resolveVideo = null;
                if (msg.obj != null && msg.obj instanceof VideoItem) {
                    resolveVideo = (VideoItem) msg.obj;
                }
                if (NetworkUtils.shouldShowNoWifiPrompt()) {
                    outer.playerView.onSizeChanged(R.string.dialog_3g_message,
                            R.string.cancel,
                            new DialogConfirmListener(this, resolveVideo));
                } else {
                    outer.task = new ResolveTask(this, resolveVideo);
                    outer.task.execute();
                }
                break;
            }
            case 10: {
                // Message 10 comes from PrepareTask when storage is unavailable; -1 stands where
                // case 9 passes the cancel label.
                outer.playerView.onSizeChanged(R.string.dialog_sdcard_message
                        , -1, new DialogCancelListener(this));
                break;
            }
            case 11: {
                // Messages 11 and 12 come from resolveAndStart; a receiver nulled by destroy() is
                // skipped, and a failed registration is printed and ignored.
                try {
                    if (outer.networkReceiver != null) {
                        outer.context.registerReceiver(outer.networkReceiver, 
                                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 12: {
                try {
                    if (outer.sdcardReceiver != null) {
                        IntentFilter f = new IntentFilter();
                        f.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
                        f.addAction(Intent.ACTION_MEDIA_REMOVED);
                        f.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
                        f.addAction(Intent.ACTION_MEDIA_EJECT);
                        outer.context.registerReceiver(outer.sdcardReceiver, f);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 13: {
                // Message 13 starts TaskHandler's current videoTask, which PrepareTask set or
                // resolveAndStart may have cleared.
                if (outer.taskHandler != null) {
                    TaskHandler taskHandler = outer.taskHandler;
                    LogUtils.debug(taskHandler.getClass().getName(), "startPlayTask");
                    taskHandler.taskManager.startPlay(taskHandler.videoTask);
                }
                break;
            }
            case 14: {
                // Message 14 is sent by playUrl and playStream while ResourceLoader is not ready.
                outer.playerView.onBeginSeek();
                break;
            }
            case 15: {
                outer.playerView.onActivityStart();
                break;
            }
            case 16: {
                outer.playerView.onActivityStop();
                break;
            }
            default :
                break;
        }
    }
}
