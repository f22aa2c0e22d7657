/*
 * Hooks that ProgressTask calls in order: onTaskStart, then runInBackground on a worker thread,
 * then onTaskComplete.
 */
package unnamed;

import android.app.ProgressDialog;

public interface ProgressTaskCallback {

    void onTaskStart(ProgressTask progressTask, ProgressDialog progressDialog);

    Object runInBackground();

    void onTaskComplete();
}
