/*
 * Runs doWork on an AsyncTask background thread; subclasses override doWork, and start launches it
 * with no parameters.
 */
package unnamed;

import android.os.AsyncTask;

public class BackgroundTask extends AsyncTask {
    public final void start() {
        execute(new Void[0]);
    }

    public void doWork() {
    }

    @Override
    protected Object doInBackground(Object... params) {
        doWork();
        return null;
    }
}
