/*
 * Forwards a tap on a row's control area to the adapter's item click listener, with the position
 * fixed at creation. It does nothing when no listener is set.
 */
package unnamed;

import android.view.View;

final class CtrlAreaClickListener implements View.OnClickListener {
    final DownloadingAdapter owner;
    private final int position;

    CtrlAreaClickListener(DownloadingAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.itemClickListener != null) {
            this.owner.itemClickListener.onItemClick(view, position);
        }

    }
}
