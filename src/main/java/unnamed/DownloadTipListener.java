/*
 * Calls onPrepare and saves the chosen download position like the start listener does. Instead of
 * starting a download, it then shows the download_tip string as a long toast in the given
 * activity.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.baidu.video.VideoApplication;
import com.baidu.video.util.DownloadUtil;
import com.lixiangdong.fzk.R;

public final class DownloadTipListener implements DownloadPositionCallback {

    private final DownloadActionCallback callback;

    private final Activity activity;

    public DownloadTipListener(DownloadActionCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onPositionSelected(DownloadUtil.Position position) {
        if (this.callback != null) {
            this.callback.onPrepare();
        }
        DownloadUtil.setDownloadPosition(position, VideoApplication.getInstance());
        Toast.makeText(this.activity, R.string.download_tip, Toast.LENGTH_LONG).show();
    }
}
