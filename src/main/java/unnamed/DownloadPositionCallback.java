/*
 * Receives the storage position chosen for downloads; the save, start and tip listeners implement
 * it.
 */
package unnamed;

import com.baidu.video.util.DownloadUtil;

public interface DownloadPositionCallback {
    void onPositionSelected(DownloadUtil.Position position);
}
