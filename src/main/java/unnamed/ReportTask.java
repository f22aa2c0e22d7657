/*
 * From an AsyncTask, starts a LocationReporter for the album's video on a new LocationThread,
 * after first adding it to the manager's reporters list.
 */
package unnamed;

import android.os.AsyncTask;

final class ReportTask extends AsyncTask {

    @Override
    protected final Object doInBackground(Object params[]) {
        LocationReporter lr = new LocationReporter(album.videoItem, manager.reportCallback, System.currentTimeMillis());
        // Locked because ThreadRemover removes entries from the same list.
        synchronized(manager.reporters) {
            manager.reporters.add(lr);
        }
        lr.thread = new LocationThread(lr, "handler");
        lr.thread.start();
        return params;
    }

    private final AlbumInfo album;
    final CacheManager manager;

    ReportTask(CacheManager cacheManager, AlbumInfo albuminfo) {
        super();
        manager = cacheManager;
        album = albuminfo;
    }
}
