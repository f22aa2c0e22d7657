package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Per-row cache of a history row's icon, title and watched-position views, created in
 * HistoryAdapter.getView and stored as the row view's tag; the byte argument is ignored.
 */
final class HistoryItemHolder {
	/**
	 * 删除控件
	 */
	ImageView editView;
	/**
	 * 标题TextView
	 */
	TextView titleView;
	/**
	 * 观看到几分几秒的TextView
	 */
	TextView tickView;
	final HistoryAdapter owner;
	private HistoryItemHolder(HistoryAdapter owner) {
		this.owner = owner;
	}

	HistoryItemHolder(HistoryAdapter owner, byte unused) {
		this(owner);
	}

}
