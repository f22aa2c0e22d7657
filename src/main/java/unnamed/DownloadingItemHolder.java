/*
 * Caches one row's child views so getView finds them only when the row is inflated. It is stored
 * as the row view's tag.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class DownloadingItemHolder {
    ImageView checkBox;
    TextView title;
    ProgressBar progressStart;
    ProgressBar progressPause;
    TextView rightInfo;
    TextView leftInfo;
    ViewGroup ctrlArea;
    ImageView img;
    final DownloadingAdapter adapter;

    DownloadingItemHolder(DownloadingAdapter adapter) {
        this.adapter = adapter;
    }
}
