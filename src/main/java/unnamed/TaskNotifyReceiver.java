/*
 * Handles task notify broadcasts. Type 6 reloads the task list through the loader. Type 7 only
 * redraws the adapter, so rows re-read the live task state.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TaskNotifyReceiver extends BroadcastReceiver {
    final DownloadingFragment owner;

    TaskNotifyReceiver(DownloadingFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing extra defaults to 5, which matches neither branch, so the broadcast is
        // ignored.
        int notifyType = intent.getIntExtra("videotask_notify", 5);
        if (notifyType == 6) {
            if (this.owner.dataLoader != null) {
                this.owner.dataLoader.refresh();
            }
        } else if ((notifyType == 7) && (this.owner.adapter != null)) {
            this.owner.adapter.notifyDataSetChanged();
        }
    }
}
