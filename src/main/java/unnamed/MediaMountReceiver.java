package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MediaMountReceiver extends BroadcastReceiver {
  final LocalVideoFragment owner;

  MediaMountReceiver(LocalVideoFragment paramLocalVideoFragment)
  {
    this.owner = paramLocalVideoFragment;
  }

  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    // Mount and eject both start a quick scan and refresh the storage size, but only once the
    // model exists.
    if (("android.intent.action.MEDIA_MOUNTED".equals(paramIntent.getAction())) || ("android.intent.action.MEDIA_EJECT".equals(paramIntent.getAction())))
      if (this.owner.videoModel != null)
      {
        LocalVideoFragment.startQuickScan(this.owner);
        this.owner.videoModel.loadVideos();
      }
  }
}
