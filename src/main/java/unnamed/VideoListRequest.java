package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

/**
 * A list of videos: the home feed's sections into a ChannelStore, or the next page of a channel
 * list into a VideoList. The channel list's URL is the channel's base URL (the list's keyword),
 * with the chosen condition terms, the sort order, the filters it was opened with and the range.
 */
public class VideoListRequest extends BaseRequest {
    private ChannelStore store;
    private VideoList list;

    public VideoListRequest(Context context, ResultCallback callback, ChannelStore store) {
        super(reportTo(callback));
        this.store = store;
    }

    public VideoListRequest(ResultCallback callback, VideoList list) {
        super(reportTo(callback));
        this.list = list;
    }

    @Override
    public HttpUriRequest createRequest() {
        if (this.store != null) {
            return new HttpGet(UrlConstants.HOME_URL);
        }
        List params = new ArrayList();
        for (Object o : this.list.getConditions()) {
            FilterCondition condition = (FilterCondition) o;
            FilterOption option = condition.getSelectedOption();
            if (option != null && !StringUtils.isEmpty(option.term)) {
                params.add(new BasicNameValuePair(condition.field, UrlUtils.urlEncode(option.term)));
            }
        }
        if (!StringUtils.isEmpty(this.list.getFilterKey())) {
            params.add(new BasicNameValuePair("order", this.list.getFilterKey()));
        }
        if (this.list.getFilter() != null) {
            params.addAll(this.list.getFilter().toNameValuePairs());
        }
        params.add(new BasicNameValuePair("begin", String.valueOf(this.list.getEndIndex())));
        params.add(new BasicNameValuePair("end", String.valueOf(this.list.getPageSize())));
        return new HttpGet(buildUrl(this.list.getKeyword(), params));
    }

    @Override
    protected void parse(String body) throws Exception {
        if (this.store != null) {
            this.store.parseSlices(json(body));
        } else {
            this.list.parseVideoList(json(body), 2);
        }
    }
}
