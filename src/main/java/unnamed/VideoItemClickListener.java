package unnamed;

import android.view.View;

/**
 * Click listener for one grid cell that forwards the cell's data position and the adapter's title
 * to the adapter's row listener; when no row listener is set the click is ignored.
 */
final class VideoItemClickListener implements View.OnClickListener
{
	final WholeCityVideoAdapter adapter;
	private final int position;

	VideoItemClickListener(final WholeCityVideoAdapter adapter, final int position)
	{
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(final View v)
	{
		if (adapter.rowClickListener != null)
		{
			adapter.rowClickListener.onRowClick(this.adapter, v, this.position, this.adapter.title);
		}
	}
}
