/*
 * Handles taps on a row's control area. Running or queued tasks are stopped, and stopped or failed
 * tasks go to the fragment to start downloading again.
 */
package unnamed;

import android.view.View;

import com.baidu.video.download.task.VideoTask;
import com.lixiangdong.fzk.R;

final class ItemActionCallback implements ListItemClickListener {
    final DownloadingFragment owner;

    ItemActionCallback(DownloadingFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onItemClick(View view, int position) {
        // The view must carry an Integer tag, as getView sets on the control area. Other tags do
        // nothing.
        switch ((Integer) view.getTag()) {
            case R.id.task_ctrl_area:
                // Positions outside the adapter's list are ignored.
                if ((owner.adapter != null)
                        && (position >= 0)
                        && (position < owner.adapter.getItems()
                        .size())) {
                    // The live task is found in the manager by the wrapper's key.
                    VideoTask task = owner.downloadManager.find(((DownloadTaskItem) owner.adapter.getItems().get(position)).task.getKey());
                    switch (task.getState()) {
                        // State 1 falls through to the stop call under state 5.
                        case 1:
                            // 从进度变停止
                        case 5:
                            // 从排队变停止
                            owner.downloadManager.stop(task);
                            break;
                        case 4:
                            owner.handleTaskAction(task);
                            break;
                        case 2:
                            owner.handleTaskAction(task);
                    }
                }
                break;
        }
    }
}
