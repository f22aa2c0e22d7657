/*
 * Per-button holder kept in a row's tag list by SeriesGridAdapter; the byte-argument constructor
 * ignores its byte and forwards to the private one.
 */
package unnamed;

import android.widget.Button;

final class SeriesGridHolder {

    Button button;
    final SeriesGridAdapter owner;

    private SeriesGridHolder(SeriesGridAdapter seriesGridAdapter) {
        owner = seriesGridAdapter;
    }

    SeriesGridHolder(SeriesGridAdapter seriesGridAdapter, byte b) {
        this(seriesGridAdapter);
    }
}
