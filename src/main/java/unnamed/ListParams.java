package unnamed;

import com.baidu.video.model.NetRequestCommand;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The whole-city video list being paged through: its URL, the next page to fetch, and the rows of
 * the page fetched last (a load gives the first page, each load-more the next one).
 */
public class ListParams {
    static final int PAGE_SIZE = 18;

    private String url;
    private NetRequestCommand command = NetRequestCommand.LOAD;
    private long timestamp;
    /** The pages fetched so far. */
    private int page = 0;
    /** Whether the server has a page after the last one fetched (none before the first). */
    private boolean hasMore = false;
    private final List items = new ArrayList();

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** Starts over from the first page. */
    public void clear() {
        page = 0;
        hasMore = false;
        items.clear();
    }

    public List getItems() {
        return items;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setCommand(NetRequestCommand command) {
        this.command = command;
    }

    public NetRequestCommand getCommand() {
        return command;
    }

    /** The time of the load these rows belong to. */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /** The page a request asks for: the first on a load, the one after the last fetched otherwise. */
    int nextPage() {
        return command == NetRequestCommand.LOADMORE ? page + 1 : 1;
    }

    /** Takes one page of the reply {"videos": [...], "has_more": bool} as the rows of the last page. */
    void parsePage(JSONObject reply) throws Exception {
        List rows = new ArrayList();
        JSONArray videos = reply.getJSONArray("videos");
        for (int i = 0; i < videos.length(); i++) {
            rows.add(new VideoInfo(videos.getJSONObject(i)));
        }
        page = nextPage();
        hasMore = reply.optBoolean("has_more");
        items.clear();
        items.addAll(rows);
    }
}
