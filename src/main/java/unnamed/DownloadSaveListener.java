/*
 * Stores the chosen download position through DownloadUtil, using the application instance as
 * context, and neither starts a download nor notifies a callback.
 */
package unnamed;

import com.baidu.video.VideoApplication;
import com.baidu.video.util.DownloadUtil;

public final class DownloadSaveListener implements DownloadPositionCallback {
    @Override
    public final void onPositionSelected(DownloadUtil.Position position) {
        DownloadUtil.setDownloadPosition(position, VideoApplication.getInstance());
    }
}
