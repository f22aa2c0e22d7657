package stubserver;

// Stands in for the content server's lists: home feed, channel lists and filters, short-video pages, rankings, topics.

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists: the home feed, the filtered channel lists and their filters, the short-video channels,
 * the rankings, the topic list and the topic pages.
 */
final class ChannelRoutes extends Route {
    static final int SHORT_PAGE = 18;
    static final int RANKING_PAGE = 20;

    @Override
    void register(HttpServer server) {
        answer(server, "/home/", (params, path) -> home());
        answer(server, "/list/", (params, path) -> list(lastSegment(path), params));
        answer(server, "/filters/", (params, path) -> filters(lastSegment(path)));
        // the short-video channels: /video?static=utf8_data/android_channel/json/<channel>/&page=N
        answer(server, "/video", (params, path) -> {
            String channel = lastSegment(required(params, "static"));
            List<JSONObject> clips = data.clips(channel);
            int page = intParam(params, "page", 1);
            JSONArray videos = new JSONArray();
            for (JSONObject clip : clips.subList(Math.min((page - 1) * SHORT_PAGE, clips.size()),
                    Math.min(page * SHORT_PAGE, clips.size()))) {
                videos.put(Data.clipEntry(clip));
            }
            return new JSONObject().put("channel_" + channel,
                    new JSONObject().put("video_num", clips.size()).put("videos", videos));
        });
        answer(server, "/ranking/", (params, path) -> ranking(params));
        answer(server, "/topics/", (params, path) -> {
            List<JSONObject> topics = Data.list(data.object("topics.json").getJSONArray("data"));
            topics.sort(Data.byDescending("weight"));
            JSONArray out = new JSONArray();
            for (JSONObject topic : topics) {
                out.put(new JSONObject(topic.toString())
                        .put("banner", Data.imageUrl(topic.getString("img")))
                        .put("url", Data.HOST + "/topic/?name=" + topic.getString("short_name")));
            }
            return new JSONObject().put("data", out);
        });
        answer(server, "/topic/", (params, path) -> topic(required(params, "name")));
    }

    /**
     * A topic page: the topic itself as the banner, then the sections of topic_pages.json, each
     * with its videos (by id) or the clips of a short-video channel.
     */
    private JSONObject topic(String name) throws Exception {
        JSONObject topic = null;
        for (JSONObject t : Data.list(data.object("topics.json").getJSONArray("data"))) {
            if (t.getString("short_name").equals(name)) {
                topic = t;
            }
        }
        JSONArray rules = data.object("topic_pages.json").optJSONArray(name);
        if (topic == null || rules == null) {
            throw new NotFound("no topic " + name);
        }
        JSONArray sections = new JSONArray();
        for (JSONObject rule : Data.list(rules)) {
            JSONArray videos = new JSONArray();
            if (rule.has("clips")) {
                for (JSONObject clip : data.clips(rule.getString("clips"))) {
                    videos.put(Data.clipEntry(clip));
                }
            } else {
                JSONArray ids = rule.getJSONArray("videos");
                for (int i = 0; i < ids.length(); i++) {
                    videos.put(Data.listEntry(data.video(ids.getString(i))));
                }
            }
            sections.put(new JSONObject().put("key", rule.getString("key")).put("title", rule.getString("title"))
                    .put("type", rule.getInt("type")).put("videos", videos));
        }
        JSONObject banner = new JSONObject().put("title", topic.getString("title"))
                .put("img_url", Data.imageUrl(topic.getString("img"))).put("intro", topic.optString("intro"));
        return new JSONObject().put("banner", banner).put("sections", sections);
    }

    /**
     * Each slice of home.json filled with the hottest videos of its works type (any type when the
     * rule names none), or the first clips of its channel.
     */
    private JSONObject home() throws Exception {
        JSONArray slices = new JSONArray();
        List<JSONObject> videos = data.videos();
        videos.sort(Data.byDescending("hot"));
        for (JSONObject rule : Data.list(data.object("home.json").getJSONArray("slices"))) {
            JSONArray hot = new JSONArray();
            int count = rule.getInt("count");
            if (rule.has("clips")) {
                for (JSONObject clip : data.clips(rule.getString("clips"))) {
                    if (hot.length() < count) {
                        hot.put(Data.clipEntry(clip));
                    }
                }
            } else {
                for (JSONObject video : videos) {
                    if (hot.length() < count && video.getString("works_type").startsWith(rule.optString("works_type"))) {
                        hot.put(Data.listEntry(video));
                    }
                }
            }
            slices.put(new JSONObject().put("name", rule.getString("name")).put("type", rule.getString("type"))
                    .put("tag", rule.getString("tag")).put("hot", hot));
        }
        return new JSONObject().put("slices", slices);
    }

    /**
     * The channel's videos that match every condition parameter (a field of filters.json), sorted
     * by the order field, from begin up to end.
     */
    private JSONObject list(String channel, Map<String, String> params) throws Exception {
        JSONObject filters = data.object("filters.json").optJSONObject(channel);
        List<JSONObject> matches = new ArrayList<>();
        for (JSONObject video : data.videos()) {
            if (!video.getString("works_type").equals(channel)) {
                continue;
            }
            boolean match = true;
            for (JSONObject cond : Data.list(filters == null ? null : filters.getJSONArray("conds"))) {
                String term = params.get(cond.getString("field"));
                if (term != null && !term.isEmpty() && !Data.hasValue(video, cond.getString("field"), term)) {
                    match = false;
                }
            }
            if (match) {
                matches.add(video);
            }
        }
        String order = params.get("order");
        matches.sort(Data.byDescending(order == null || order.isEmpty() ? "hot" : order));
        int begin = intParam(params, "begin", 0);
        int end = Math.min(intParam(params, "end", begin + 18), matches.size());
        JSONArray videos = new JSONArray();
        for (int i = begin; i < end; i++) {
            videos.put(Data.listEntry(matches.get(i)));
        }
        return new JSONObject().put("video_list",
                new JSONObject().put("video_num", matches.size()).put("end", Math.max(end, begin)).put("videos", videos));
    }

    /** The channel's conditions (with an option per value) and sort orders. */
    private JSONObject filters(String channel) throws Exception {
        JSONObject filters = data.object("filters.json").optJSONObject(channel);
        if (filters == null) {
            throw new NotFound("no filters for " + channel);
        }
        JSONArray conds = new JSONArray();
        for (JSONObject cond : Data.list(filters.getJSONArray("conds"))) {
            JSONArray values = new JSONArray();
            JSONArray terms = cond.getJSONArray("values");
            for (int i = 0; i < terms.length(); i++) {
                values.put(new JSONObject().put("title", terms.getString(i)).put("term", terms.getString(i)));
            }
            conds.put(new JSONObject().put("name", cond.getString("name")).put("field", cond.getString("field"))
                    .put("values", values));
        }
        return new JSONObject().put("conds", conds).put("orders", filters.getJSONArray("orders"));
    }

    /** The hottest videos of a category ("all" or a works type), 20 a page. */
    private JSONArray ranking(Map<String, String> params) throws Exception {
        String type = required(params, "type");
        List<JSONObject> videos = data.videos();
        for (Iterator<JSONObject> it = videos.iterator(); it.hasNext(); ) {
            JSONObject video = it.next();
            if (!type.equals("all") && !video.getString("works_type").equals(type)) {
                it.remove();
            }
        }
        videos.sort(Data.byDescending("hot"));
        int page = intParam(params, "page", 1);
        JSONArray rows = new JSONArray();
        for (JSONObject video : videos.subList(Math.min((page - 1) * RANKING_PAGE, videos.size()),
                Math.min(page * RANKING_PAGE, videos.size()))) {
            rows.put(new JSONObject()
                    .put("works_id", video.getString("id"))
                    .put("title", video.getString("title"))
                    .put("imgv_url", Data.imageUrl(video.getString("img")))
                    .put("rating", video.optInt("rating"))
                    .put("episode", video.optInt("episodes"))
                    .put("status_day", video.optInt("status_day"))
                    .put("actor", join(video.optJSONArray("actor")))
                    .put("works_type", video.getString("works_type"))
                    .put("update", video.optString("update"))
                    .put("type", join(video.optJSONArray("type")))
                    .put("area", join(video.optJSONArray("area")))
                    .put("terminal_type", video.optInt("yingyin")));
        }
        return rows;
    }

    static String join(JSONArray values) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; values != null && i < values.length(); i++) {
            out.append(i == 0 ? "" : ",").append(values.optString(i));
        }
        return out.toString();
    }
}
