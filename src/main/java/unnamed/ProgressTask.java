/*
 * Wraps an AsyncTask around a ProgressTaskCallback. onPreExecute builds a ProgressDialog and hands
 * it to onTaskStart on the UI thread; runInBackground then runs on a worker thread; onPostExecute
 * dismisses the dialog before calling onTaskComplete. The dialog is created but not shown here, so
 * the callback decides whether to show it. The background result is not passed on to
 * onTaskComplete.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public final class ProgressTask extends AsyncTask {

    private Context context;
    private ProgressTaskCallback callback;
    private ProgressDialog progressDialog = null;

    public ProgressTask(final Context context, final ProgressTaskCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected final Object doInBackground(final Object... params) {
        // With a null callback the task does no work and returns null.
        return callback != null ? callback.runInBackground() : null;
    }

    @Override
    protected final void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        if (callback != null) {
            callback.onTaskStart(this, progressDialog);
        }
    }

    @Override
    protected final void onPostExecute(final Object o) {
        // onPreExecute always runs before this, so the dialog exists here; clearing the field then
        // drops the reference.
        progressDialog.dismiss();
        progressDialog = null;
        if (callback != null) {
            callback.onTaskComplete();
        }
    }

    @Override
    protected final void onProgressUpdate(final Object... values) {
        if (callback != null) {
            final ProgressTaskCallback taskCallback = callback;
            final ProgressDialog dialog = progressDialog;
        }
    }

    /**
     * Public bridge to the protected publishProgress, so code running in runInBackground can post
     * updates that reach onProgressUpdate on the UI thread.
     */
    public final void publishUpdate(final Object... values) {
        publishProgress(values);
    }
}
