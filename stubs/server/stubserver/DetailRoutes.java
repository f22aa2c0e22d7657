package stubserver;

// Stands in for the content server's detail pages: a video's details, episodes and album pages.

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** The detail page: a video's detail, its episodes per site (and year), and an album's episode list. */
final class DetailRoutes extends Route {
    @Override
    void register(HttpServer server) {
        answer(server, "/detail/", (params, path) -> detail(data.video(required(params, "id"))));
        answer(server, "/episodes/", (params, path) -> {
            JSONObject video = data.video(required(params, "id"));
            return new JSONObject().put("videos", episodes(video, site(video, params.get("site")), params))
                    .put("sites", sites(video));
        });
        // the episode list of an album page, found by the page URL of one of its sites
        answer(server, "/album/", (params, path) -> {
            String url = required(params, "url");
            for (JSONObject video : data.videos()) {
                for (JSONObject site : Data.list(video.optJSONArray("sites"))) {
                    if (site.getString("site_url").equals(url)) {
                        return new JSONObject().put("videos", episodes(video, site, params));
                    }
                }
            }
            throw new NotFound("no album " + url);
        });
    }

    private JSONObject detail(JSONObject video) throws Exception {
        List<JSONObject> sites = Data.list(video.optJSONArray("sites"));
        JSONObject detail = new JSONObject()
                .put("id", video.getString("id"))
                .put("title", video.getString("title"))
                .put("img_url", Data.imageUrl(video.getString("img")))
                .put("url", sites.isEmpty() ? "" : sites.get(0).getString("site_url"))
                .put("intro", video.optString("intro"))
                .put("rating", video.optInt("rating") / 10.0)
                .put("is_finish", video.optInt("is_finish"))
                .put("duration", video.optString("duration"))
                .put("pubtime", video.optString("pubtime"))
                .put("hot", video.optInt("hot"))
                .put("cur_episode", latest(video))
                .put("max_episode", video.has("max_episode") ? String.valueOf(video.getInt("max_episode")) : latest(video))
                .put("site_type", video.has("bdhd") ? 2 : 1)
                .put("bdhd", video.optString("bdhd"))
                .put("sites", sites(video));
        for (String key : new String[] {"actor", "area", "director", "type", "seasons", "years"}) {
            if (video.has(key)) {
                detail.put(key, video.get(key));
            }
        }
        // a show's hosts are read from "director" (the page labels them as presenters)
        if (video.has("presenter")) {
            detail.put("director", video.get("presenter"));
        }
        detail.put("season_num", video.has("seasons") ? video.getJSONArray("seasons").length() : 0);
        return detail;
    }

    private static JSONArray sites(JSONObject video) throws Exception {
        JSONArray sites = new JSONArray();
        for (JSONObject site : Data.list(video.optJSONArray("sites"))) {
            sites.put(new JSONObject(site.toString()).put("site_logo", Data.imageUrl(site.getString("site_logo")))
                    .put("max_episode", latest(video)));
        }
        return sites;
    }

    /** The site with the given page URL, else the first one. */
    private static JSONObject site(JSONObject video, String url) throws Exception {
        List<JSONObject> sites = Data.list(video.getJSONArray("sites"));
        for (JSONObject site : sites) {
            if (site.getString("site_url").equals(url)) {
                return site;
            }
        }
        return sites.get(0);
    }

    /** The latest episode: a show's newest issue (its date, yyyyMMdd), else the number of the last one. */
    private static String latest(JSONObject video) throws Exception {
        JSONArray issues = video.optJSONArray("issues");
        return issues != null ? issues.getJSONObject(0).getString("episode") : String.valueOf(episodeCount(video));
    }

    /** A show counts its issues; the others count their numbered episodes. */
    private static int episodeCount(JSONObject video) {
        JSONArray issues = video.optJSONArray("issues");
        return issues != null ? issues.length() : video.optInt("episodes", 1);
    }

    /**
     * The episodes on one site: a show's issues of the year asked for, else the episodes numbered
     * after begin up to end (all of them without a range). An unfinished series lists the newest
     * first.
     */
    private static JSONArray episodes(JSONObject video, JSONObject site, Map<String, String> params) throws Exception {
        List<JSONObject> episodes = new ArrayList<>();
        String siteUrl = site.getString("site_url");
        JSONArray issues = video.optJSONArray("issues");
        if (issues != null) {
            String year = params.getOrDefault("year", "");
            for (JSONObject issue : Data.list(issues)) {
                if (issue.getString("episode").startsWith(year)) {
                    episodes.add(episode(video, siteUrl, issue.getString("episode")).put("title", issue.getString("title")));
                }
            }
        } else {
            int begin = intParam(params, "begin", 0);
            int end = intParam(params, "end", Integer.MAX_VALUE);
            for (int n = begin + 1; n <= Math.min(end, episodeCount(video)); n++) {
                episodes.add(episode(video, siteUrl, String.valueOf(n)).put("title", video.getString("title") + " " + n));
            }
            if (video.optInt("is_finish") == 0) {
                Collections.reverse(episodes);
            }
        }
        JSONArray out = new JSONArray();
        episodes.forEach(out::put);
        return out;
    }

    private static JSONObject episode(JSONObject video, String siteUrl, String number) throws Exception {
        return new JSONObject().put("episode", number).put("url", siteUrl + "/" + number + ".html")
                .put("img_url", Data.imageUrl(video.getString("img"))).put("tvid", "0").put("is_play", 1);
    }
}
