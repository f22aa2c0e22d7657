/*
 * Accumulates ranking items for one category across pages; parseRankings appends a parsed batch
 * and, in mode 2, advances the page and decides whether more pages exist.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class RankingList {
	
	public static final String[] CATEGORIES= {"all", "movie", "tvplay", "tvshow" , "comic"};
	static final String TAG = RankingList.class.getSimpleName();
	private String category =  "all";
	private int from = 0;
	private int mode = 0;
	private int page;
	private boolean hasMore = true;
	private ArrayList rankings = new ArrayList();

	public RankingList(String category) {
		this.category = category;
	}

	public final void parseRankings(String response, int mode) throws JSONException {
		// The whole array is parsed before any state changes, so a malformed response leaves the
		// list as it was.
		ArrayList items = new ArrayList();
		JSONArray array = new JSONArray(response);
		int i = 0;
		while (i < array.length()) {
			RankingItem item = new RankingItem(array.getJSONObject(i));
			items.add(item);
			++i;
			
		}
		// Appending continues only when setFrom gave a nonzero source and the previous call was
		// mode 2; otherwise the list restarts at page one.
		if ((this.from == 0) || (this.mode != 2)) {
			this.from = 0;
			this.page = 1;
			this.hasMore = true;
			this.rankings.clear();
			
		}
		this.rankings.addAll(items);
		LogUtils.log(TAG, "mRankings.size=" + this.rankings.size());
		LogUtils.log(TAG, "mPage=" + this.page);
		this.mode = mode;
		if (this.mode == 2) {
			++this.page;
			// Paging stops after page 5 or on a short batch: 20 items on page 5 move page to 6 and
			// end it, as does any batch under 20.
			this.hasMore = (this.page <= 5) && (items.size() >= 20);
		}
		items.clear();
	}
	
	public final String getCategory() {
		return this.category;
	}
	
	public final int getMode() {
		return this.mode;
	}
	
	public final int getPage() {
		return this.page;
	}

	public final boolean hasMore() {
		return this.hasMore;
	}
	
	public final void setFrom(int from) {
		this.from = from;
		if (this.from == 0)
			this.page = 1;
	}
	
	
	public final ArrayList getRankings() {
		return this.rankings;
	}
}
