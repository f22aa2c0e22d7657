/*
 * On media mount or eject, starts a quick scan and reloads storage info for LocalVideoFragment,
 * but only once its model exists, that is, after onCreateView.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MediaMountReceiver extends BroadcastReceiver {
  final LocalVideoFragment owner;

  MediaMountReceiver(LocalVideoFragment fragment)
  {
    this.owner = fragment;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    if (("android.intent.action.MEDIA_MOUNTED".equals(intent.getAction())) || ("android.intent.action.MEDIA_EJECT".equals(intent.getAction())))
      if (this.owner.videoModel != null)
      {
        // startScan starts nothing if a scan is already running.
        LocalVideoFragment.startQuickScan(this.owner);
        this.owner.videoModel.loadVideos();
      }
  }
}
