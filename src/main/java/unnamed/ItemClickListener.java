package unnamed;

import android.view.View;
import android.widget.BaseAdapter;

final class ItemClickListener implements RowClickListener {

	final NearbyCityFragment owner;

	ItemClickListener(NearbyCityFragment fragment) {
		owner = fragment;
	}

	public final void onRowClick(BaseAdapter adapter, View view, int position,
			String listTag) {
		// The adapter must be a WholeCityVideoAdapter whose row at this position is a VideoItem.
		// Otherwise these casts throw.
		final VideoItem item = (VideoItem) (((WholeCityVideoAdapter) adapter)
				.getItem(position));
		owner.getActivityHolder().openDetail(item.url, item.title);
		ActionLogger.init();
		ActionLogger.logEventId(owner.context, 10067);
		ReportManager.getInstance(owner.context).statClick(owner.context,
				owner.title, "goto_detail", item.id);
	}

}
