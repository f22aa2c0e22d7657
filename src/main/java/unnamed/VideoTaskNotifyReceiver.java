/*
 * Refreshes the personal center's download badge when a video task broadcast carries notify type 6
 * or 8. A missing extra reads as 5 and, like any other type, is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class VideoTaskNotifyReceiver extends BroadcastReceiver {
  final PersonalCenterFragment fragment;

  VideoTaskNotifyReceiver(PersonalCenterFragment fragment) {
    super();

    this.fragment = fragment;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    final int type = intent
        .getIntExtra(
            "videotask_notify",
            5);
    if (type == 6 || type == 8) {
      fragment.refresh();
    }
  }
}
