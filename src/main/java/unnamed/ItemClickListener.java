package unnamed;

import android.view.View;
import android.widget.BaseAdapter;

final class ItemClickListener implements VideoItemListener {

	final NearbyCityFragment owner;

	ItemClickListener(NearbyCityFragment fragment) {
		owner = fragment;
	}

	public final void onRowClick(BaseAdapter adapter, View view, int position,
			String listTag) {
		// The adapter must be a WholeCityVideoAdapter whose row at this position is a VideoInfo.
		// Otherwise these casts throw.
		final VideoInfo item = (VideoInfo) (((WholeCityVideoAdapter) adapter)
				.getItem(position));
		owner.getHostActivity().openDetail(item.url, item.title);
		ActionLogger.getInstance();
		ActionLogger.log(owner.context, 10067);
		ReportManager.getInstance(owner.context).statClick(owner.context,
				owner.pageName, "goto_detail", item.id);
	}

}
