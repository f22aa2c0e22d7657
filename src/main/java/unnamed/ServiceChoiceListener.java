/*
 * Handles the exit popup about the download service, and only OK acts. Unchecked stops the
 * download service and finishes, setting killOnDestroy true only when no update is in progress.
 * Checked moves the download manager to the foreground, sets killOnDestroy false and finishes. An
 * exception before finish is printed and the activity stays open.
 */
package unnamed;

import com.baidu.video.VideoApplication;
import com.baidu.video.ui.VideoActivity;
import com.baidu.video.ui.widget.PopupDialog.ReturnType;
import com.baidu.vslib.update.UpdateManager;

public final class ServiceChoiceListener implements PopupResultListener {
    final VideoActivity activity;

    public ServiceChoiceListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ReturnType returnType, boolean checked) {
        if (returnType == ReturnType.OK) {
            try {
                if (!checked) {
                    VideoApplication.getInstance().getDownloadManager().stopService();
                    if (UpdateManager.isUpdating(AppConstants.appInfo)) {
                        VideoActivity.setKillOnDestroy(activity, false);
                    } else {
                        VideoActivity.setKillOnDestroy(activity, true);
                    }
                    activity.finish();
                    return;
                }
                VideoApplication.getInstance().getDownloadManager().startForeground();
                VideoActivity.setKillOnDestroy(activity, false);
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
