/*
 * Broadcast receiver that starts a new scan for downloaded episodes when an intent arrives with
 * videotask_notify equal to 8. A missing extra reads as 5 and is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DownloadNotifyReceiver extends BroadcastReceiver {
    final VideoDetailFragment fragment;

    DownloadNotifyReceiver(VideoDetailFragment videoDetailFragment) {
        this.fragment = videoDetailFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getIntExtra("videotask_notify", 5) == 8) {
            // The scan runs only once the download page has loaded or downloadDbState is 1, and
            // only when the fragment has a loader.
            if (fragment.downloadPageLoaded || fragment.downloadDbState == 1) {
                LogUtils.log(VideoDetailFragment.TAG, "mEventListener.loadDownloadsFromDB....");
                if (fragment.videoLoader != null) {
                    fragment.videoLoader.markDownloadedEpisodes(fragment.mVideoDetail, fragment.downloadedList);
                }
            }
        }
    }
}
