package stubserver;

// Stands in for the search server: results by keyword, suggestions and hot words.

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** Search: results by keyword (first page and load-more of each kind), suggestions, hot words. */
final class SearchRoutes extends Route {
    /** The request keys of the app's HomeResult: first load, more normal results, more composite ones. */
    static final String LOAD = "905969664";
    static final String LOAD_MORE = "385875968";
    static final String LOAD_MORE_COMPOSITE = "738197504";
    static final String[] CHANNELS = {"info", "woman", "music", "amuse", "sport"};

    @Override
    void register(HttpServer server) {
        answer(server, "/search/", (params, path) -> search(params));
        answer(server, "/suggest/", (params, path) -> {
            String keyword = required(params, "wd");
            JSONArray words = new JSONArray();
            for (JSONObject item : hottest()) {
                if (words.length() < 10 && item.getString("title").contains(keyword)) {
                    words.put(item.getString("title"));
                }
            }
            return new JSONObject().put("s", words);
        });
        answer(server, "/hotwords/", (params, path) -> {
            JSONArray words = new JSONArray();
            for (JSONObject item : hottest()) {
                if (words.length() < 12) {
                    words.put(new JSONObject().put("word", item.getString("title")).put("query", item.getString("title")));
                }
            }
            return new JSONObject().put("hotwords", words);
        });
    }

    /** Videos and clips together, hottest first. */
    private List<JSONObject> hottest() throws Exception {
        List<JSONObject> items = data.videos();
        for (String channel : CHANNELS) {
            items.addAll(data.clips(channel));
        }
        items.sort(Data.byDescending("hot"));
        return items;
    }

    /**
     * Albums are the videos whose title holds the keyword (reply type 0, each album of its own
     * kind). Without any, the composite results are the videos whose actors, directors or genres
     * hold it, of the kind of the first one found (the reply's type is that kind: 1 movie, 2 TV
     * play, 3 show, 4 comic); an odd kind is paged (productjson), an even one comes whole as albums
     * (aldjson). Normal results are the clips and the web videos (search.json) whose title holds
     * it. The first load gives both kinds; load-more gives the next page of one kind from the count
     * the app already has (pn).
     */
    private JSONObject search(Map<String, String> params) throws Exception {
        String keyword = required(params, "wd");
        String key = params.getOrDefault("key", LOAD);
        int from = intParam(params, "pn", 0);
        int size = intParam(params, "rn", 18);
        List<JSONObject> albums = new ArrayList<>();
        List<JSONObject> composite = new ArrayList<>();
        for (JSONObject video : data.videos()) {
            if (video.getString("title").contains(keyword)) {
                albums.add(albumItem(video));
            } else if ((ChannelRoutes.join(video.optJSONArray("actor")) + ChannelRoutes.join(video.optJSONArray("director"))
                    + ChannelRoutes.join(video.optJSONArray("type"))).contains(keyword)
                    && (composite.isEmpty() || composite.get(0).getInt("type") == albumItem(video).getInt("type"))) {
                composite.add(albumItem(video));
            }
        }
        List<JSONObject> normal = new ArrayList<>();
        for (String channel : CHANNELS) {
            for (JSONObject clip : data.clips(channel)) {
                if (clip.getString("title").contains(keyword)) {
                    normal.add(Data.clipEntry(clip).put("site", "app.video.example"));
                }
            }
        }
        for (JSONObject video : Data.list(data.object("search.json").getJSONArray("videos"))) {
            if (video.getString("title").contains(keyword)) {
                normal.add(Data.clipEntry(video).put("site", video.getString("site")));
            }
        }
        if (key.equals(LOAD_MORE)) {
            return new JSONObject().put("result", slice(normal, from, from + size));
        }
        JSONObject product = new JSONObject().put("dispNum", composite.size())
                .put("video", slice(composite, from, from + size));
        if (key.equals(LOAD_MORE_COMPOSITE)) {
            return new JSONObject().put("productjson", product);
        }
        int type = albums.isEmpty() && !composite.isEmpty() ? composite.get(0).getInt("type") : 0;
        JSONObject sResult = new JSONObject().put("type", type).put("foreign_ip", false);
        if (type % 2 == 1) {
            sResult.put("productjson", product);
        } else {
            sResult.put("aldjson", slice(albums.isEmpty() ? composite : albums, 0, size));
        }
        return new JSONObject().put("sResult", sResult)
                .put("nResult", new JSONObject().put("dispnum", normal.size()).put("result", slice(normal, 0, size)));
    }

    private static JSONObject albumItem(JSONObject video) throws Exception {
        String type = video.getString("works_type");
        JSONObject item = Data.listEntry(video)
                .put("type", List.of("movie", "tvplay", "tvshow", "comic").indexOf(type) + 1)
                .put("actor", ChannelRoutes.join(video.optJSONArray(type.equals("tvshow") ? "presenter" : "actor")))
                .put("category", ChannelRoutes.join(video.optJSONArray("type")))
                .put("is_finish", video.optInt("is_finish"))
                .put("cur_episode", video.optInt("episodes", 1))
                .put("season_num", video.has("seasons") ? video.getJSONArray("seasons").length() : 0);
        return item.put("rating", video.optInt("rating") / 10.0);
    }
}
