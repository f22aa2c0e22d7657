/*
 * Relays a click on a row's play area to the adapter's item action listener with the row position
 * fixed at bind time. It does nothing when no listener is registered.
 */
package unnamed;

import android.view.View;

final class RadarPlayClickListener implements View.OnClickListener {
    final RadarVideoAdapter adapter;
    private final int position;

    RadarPlayClickListener(RadarVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.itemActionListener != null) {
            adapter.itemActionListener.onItemClick(v, position);
        }
    }
}
