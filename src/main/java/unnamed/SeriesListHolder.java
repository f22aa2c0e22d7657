/*
 * Holder stored as a list button's tag by SeriesListAdapter; the byte-argument constructor ignores
 * its byte and forwards to the private one.
 */
package unnamed;

import android.widget.Button;

final class SeriesListHolder {

    Button button;
    final SeriesListAdapter owner;

    private SeriesListHolder(SeriesListAdapter seriesListAdapter) {
        owner = seriesListAdapter;
    }

    SeriesListHolder(SeriesListAdapter seriesListAdapter, byte b) {
        this(seriesListAdapter);
    }
}
