/*
 * Holds one page of a channel's video listing plus its filter and sort choices, all filled from
 * JSON responses. parseVideoList replaces the list, dropping duplicates by works id, and in paged
 * mode (from == 2) it tracks the end index, page size and whether more remain. parseFilters
 * rebuilds the conditions and orders that setConditionValue later indexes. The video, condition
 * and order lists are guarded by locking on themselves, and reset returns paging to its first-page
 * state.
 */
package unnamed;

import com.baidu.video.model.VideoInfo;
import com.baidu.video.model.VideoListFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoList {
    static final String TAG = VideoList.class.getSimpleName();
    private int videoNum;
    /**
     * Mode of the last parsed response; 2 is the paged mode that maintains endIndex, pageSize and
     * hasMore.
     */
    private int from = 0;
    private String keyword = "";
    private String sortKey = "";
    private long lastUpdateTime;
    private boolean fromFirstPage = true;
    private int endIndex = 0;
    private boolean hasMore = false;
    /**
     * Kept at endIndex + 18, so it starts at 18.
     */
    private int pageSize = this.endIndex + 18;
    private VideoListFilter filter;
    private String filterKey = "";
    /**
     * 0 makes the next parseVideoList reset first; reset itself sets it back to 0.
     */
    private int command = 0;
    private final ArrayList videos = new ArrayList();
    private final List conditions = new ArrayList();
    private final List orders = new ArrayList();
    private int channelId;

    public final void parseVideoList(JSONObject prev, int from) {
        if (prev.has("video_list")) {
            JSONObject vl = prev.optJSONObject("video_list");
            LogUtils.debug(TAG, "parse mCmd=" + this.command + ",from=" + from);
            // Resets unless a non-zero command is set and the previous response was paged;
            // this.from still holds the old mode at this point, not the argument.
            if (this.command == 0 || this.from != 2) {
                reset();
            }
            this.videoNum = vl.optInt("video_num");
            synchronized (this.videos) {
                if (vl.has("videos")) {
                    // A videos key replaces the list with this response's items rather than
                    // appending to it.
                    this.videos.clear();
                    JSONArray vListArray = vl.optJSONArray("videos");
                    for (int i = 0; i < vListArray.length(); i++) {
                        VideoInfo video = new VideoInfo(vListArray.optJSONObject(i));
                        // Items without a source type take the channel id.
                        if (video.getSourceType() == -1) {
                            video.setSourceType(this.channelId);
                        }
                        addVideo(video);
                    }
                }
            }
            this.from = from;
            if (this.from == 2) {
                boolean value;
                // First page means the end index was 0 before this response, as it is after a
                // reset.
                if (this.endIndex == 0) {
                    value = true;
                } else {
                    value = false;
                }
                this.fromFirstPage = value;
                this.endIndex = vl.optInt("end");
                this.pageSize = this.endIndex + 18;
                LogUtils.debug(TAG, "video_num=" + this.videoNum);
                LogUtils.debug(TAG, "new begin=" + this.endIndex);
                // More remain while end is below video_num: end 18 of 50 gives hasMore true and
                // pageSize 36, while end 54 gives false.
                if (this.endIndex >= this.videoNum) {
                    value = false;
                } else {
                    value = true;
                }
                this.hasMore = value;
            }
        }
    }

    public final void setChannelId(int id) {
        this.channelId = id;
    }

    public final void setCommand(int mCmd) {
        this.command = mCmd;
    }

    public final void setKeyword(String mKeyword) {
        this.keyword = mKeyword;
    }

    public final String getKeyword() {
        return this.keyword;
    }

    public final void setSortKey(String dt) {
        this.sortKey = dt;
    }

    public final String getSortKey() {
        return this.sortKey;
    }

    public final void setConditionValue(int index, int value) {
        // Out-of-range indexes are ignored. The value is not checked here, and getSelectedOption
        // returns null if it is past the options. Indexes refer to the filtered list built by
        // parseFilters.
        if (index >= 0 && index < this.conditions.size()) {
            FilterCondition condition = (FilterCondition) this.conditions.get(index);
            if (condition != null) {
                condition.selectedIndex = value;
            }
        }
    }

    public final List getConditions() {
        return this.conditions;
    }

    public final List getOrders() {
        return this.orders;
    }

    public final void setFilterKey(String mKeyWord) {
        this.filterKey = mKeyWord;
    }

    public final String getFilterKey() {
        return this.filterKey;
    }

    public final void setFilter(VideoListFilter mFilter) {
        this.filter = mFilter;
    }

    public final VideoListFilter getFilter() {
        return this.filter;
    }

    public final int getFrom() {
        return this.from;
    }

    public final long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public final void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    private void addVideo(VideoInfo info) {
        // Yingyin videos are dropped when ScreenUtils.hidesYingyinVideos() is true; if a works id
        // is already in the list, the first copy is kept.
        if (!ScreenUtils.hidesYingyinVideos() || !info.isYingyin()) {
            synchronized (this.videos) {
                Iterator it = this.videos.iterator();
                while (it.hasNext()) {
                    if (((VideoInfo) it.next()).getWorksId().equals(info.getWorksId())) {
                        return;
                    }
                }
                this.videos.add(info);
            }
        }
    }

    public final int getVideoNum() {
        return this.videoNum;
    }

    public final boolean hasMoreVideos() {
        boolean more;
        synchronized (this.videos) {
            // Outside paged mode, any non-empty list sets hasMore, and it stays set until a reset
            // or a paged response.
            if (this.from != 2 && this.videos.size() > 0) {
                this.hasMore = true;
            }
            more = this.hasMore;
        }
        return more;
    }

    public final boolean isFirstPage() {
        LogUtils.debug(TAG, "isFromeFirstPage().mIsFromFirstPage = " + this.fromFirstPage);
        return this.fromFirstPage;
    }

    public final int getEndIndex() {
        return this.endIndex;
    }

    public final int getPageSize() {
        return this.pageSize;
    }

    public final ArrayList getVideos() {
        ArrayList arrayList;
        // Returns the shared list itself; the lock covers only reading the reference, not the
        // caller's later use of it.
        synchronized (this.videos) {
            arrayList = this.videos;
        }
        return arrayList;
    }

    public final void parseFilters(JSONObject prev) {
        JSONArray condsArray;
        if (prev.has("conds")) {
            condsArray = prev.optJSONArray("conds");
            synchronized (this.conditions) {
                this.conditions.clear();
                for (int i = 0; i < condsArray.length(); i++) {
                    FilterCondition condition = new FilterCondition(this, condsArray.optJSONObject(i));
                    // Conditions whose field already has a non-empty value in filter are left out,
                    // so the later indexes shift down.
                    if (this.filter == null || StringUtils.isEmpty(this.filter.getValue(condition.field))) {
                        this.conditions.add(condition);
                    }
                }
            }
        }
        if (prev.has("orders")) {
            condsArray = prev.optJSONArray("orders");
            synchronized (this.orders) {
                this.orders.clear();
                for (int i2 = 0; i2 < condsArray.length(); i2++) {
                    // Orders are kept in full, without the filter check.
                    this.orders.add(new FilterCondition(this, condsArray.optJSONObject(i2)));
                }
            }
        }
    }

    public final void reset() {
        // command goes back to 0, so the next parseVideoList resets again unless setCommand runs
        // first. from, keyword, filter and conditions are kept.
        this.command = 0;
        this.endIndex = 0;
        this.pageSize = 18;
        this.videoNum = 0;
        synchronized (this.videos) {
            this.videos.clear();
        }
        this.hasMore = false;
    }
}
