/*
 * Passes a tap on one cell of a row to the adapter's rowClickListener, with the item index rather
 * than the row position; with no listener set, the tap is ignored.
 */
package unnamed;

import android.view.View;

final class ChannelVideoRowClickListener implements View.OnClickListener {
	private final ChannelVideoRowHolder holder;
	private final int position;
	final ChannelVideoRowAdapter owner;
	ChannelVideoRowClickListener(ChannelVideoRowAdapter adapter, ChannelVideoRowHolder channelvideorowholder, int i)
	{
		owner = adapter;
		holder = channelvideorowholder;
		position = i;
	}
	
	@Override
	public final void onClick(View view)
	{
		if(owner.rowClickListener != null)
		{
			owner.rowClickListener.onRowClick(owner, holder.itemView, position, owner.getTitle());
			return;
		}
	}
}
