/*
 * Toggles the tapped row's selection in the adapter. This happens only while the fragment is in
 * edit mode; taps outside edit mode are ignored here.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class HotspotVideoSelectClickListener implements OnItemClickListener {
    final VideoListFragment owner;

    HotspotVideoSelectClickListener(VideoListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        if (this.owner.editMode) {
            this.owner.videoAdapter.toggleSelection(position);
        }
    }
}
