/*
 * Callback given to each LocationReporter. When a report arrives, every reporter whose duration
 * equals the reported time is removed from the CacheManager's list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

final class ThreadRemover implements ReportCallback {

    @Override
    public final void onReported(long time) {
        ArrayList list = new ArrayList();
        // Matches are collected first and removed after the loop, because removing through the
        // list while iterating over it would throw ConcurrentModificationException.
        synchronized(manager.reporters) {
            Iterator iterator = manager.reporters.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                LocationReporter loc = (LocationReporter) iterator.next();
                if (time == loc.duration) {
                    list.add(loc);
                }
            } while (true);
            manager.reporters.removeAll(list);
        }
    }
    
    final CacheManager manager;

    ThreadRemover(CacheManager mgr) {
        super();
        manager = mgr;
    }
}
