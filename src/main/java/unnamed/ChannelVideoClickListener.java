/*
 * Passes a tap on a grid cell to the owning adapter's rowClickListener, along with the adapter,
 * the cell view, the bound position and the adapter title; with no listener set, nothing happens.
 */
package unnamed;

import android.view.View;

final class ChannelVideoClickListener implements View.OnClickListener {
	private final ChannelVideoHolder holder;
    private final int position;
    final ChannelVideoAdapter owner;
    ChannelVideoClickListener(ChannelVideoAdapter adapter, ChannelVideoHolder channelvideoholder, int i)
    {
        owner = adapter;
        holder = channelvideoholder;
        position = i;
    }

    @Override
    public final void onClick(View view)
    {
        if(owner.rowClickListener != null)
            owner.rowClickListener.onRowClick(owner, holder.itemView, position, owner.getTitle());
    }
}
