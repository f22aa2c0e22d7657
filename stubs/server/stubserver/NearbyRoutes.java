package stubserver;

// Stands in for the nearby (radar) server: hotspots around a point, their videos, the city's videos, reports.

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Nearby (nearby.json, read once and then kept): the hotspots within a radius of a point, the
 * videos watched at a hotspot, the whole city's videos page by page, the videos played at a place
 * (added to the hotspot within 100 m, or to a new one there), and the reports of videos sent from a
 * hotspot's list, which it keeps (and lists on a GET).
 */
final class NearbyRoutes extends Route {
    /** Earth's radius in metres, as the app measures distances. */
    static final double EARTH_RADIUS = 6378137;
    /** A play this close to a hotspot counts as played there. */
    static final double SAME_PLACE = 100;

    private final List<JSONObject> reports = new ArrayList<>();
    private JSONObject nearby;

    /** The hotspots and videos, with the plays reported since the start. */
    private synchronized JSONObject nearby() throws Exception {
        if (nearby == null) {
            nearby = data.object("nearby.json");
        }
        return nearby;
    }

    @Override
    void register(HttpServer server) {
        answer(server, "/nearby/hotspots/", (params, path) -> hotspots(params));
        answer(server, "/nearby/videos/", (params, path) -> {
            int poiId = Integer.parseInt(required(params, "poi_id"));
            for (JSONObject hotspot : Data.list(nearby().getJSONArray("hotspots"))) {
                if (hotspot.getInt("poi_id") == poiId) {
                    return new JSONObject().put("videos", watched(hotspot));
                }
            }
            throw new NotFound("no hotspot " + poiId);
        });
        answer(server, "/nearby/city/", (params, path) -> city(params));
        answer(server, "/nearby/watched/", (params, path) -> watchedAt(params));
        answer(server, "/radarreport/", (params, path) -> {
            synchronized (reports) {
                if (!params.containsKey("info")) {
                    return new JSONObject().put("reports", new JSONArray(reports));
                }
                JSONObject report = new JSONObject().put("worktype", required(params, "worktype"));
                byte[] info = Base64.getMimeDecoder().decode(required(params, "info"));
                report.put("info", new JSONArray(new String(info, StandardCharsets.UTF_8)));
                reports.add(report);
                return new JSONObject().put("status", 0);
            }
        });
    }

    /**
     * The hotspots within radius metres of (latitude, longitude), nearest first; a radius of -1
     * means the city around the point (city_radius of the data).
     */
    private JSONObject hotspots(Map<String, String> params) throws Exception {
        double latitude = Double.parseDouble(required(params, "latitude"));
        double longitude = Double.parseDouble(required(params, "longitude"));
        JSONObject nearby = nearby();
        double radius = Double.parseDouble(required(params, "radius"));
        if (radius < 0) {
            radius = nearby.getDouble("city_radius");
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject hotspot : Data.list(nearby.getJSONArray("hotspots"))) {
            double distance = distance(latitude, longitude, hotspot.getDouble("latitude"), hotspot.getDouble("longitude"));
            if (distance <= radius) {
                found.add(new JSONObject()
                        .put("poi_id", hotspot.getInt("poi_id"))
                        .put("address", hotspot.getString("address"))
                        .put("latitude", hotspot.getDouble("latitude"))
                        .put("longitude", hotspot.getDouble("longitude"))
                        .put("video_num", hotspot.getJSONArray("watched").length())
                        .put("distance", Math.round(distance)));
            }
        }
        found.sort(Comparator.comparingLong(h -> h.optLong("distance")));
        return new JSONObject().put("hotspots", new JSONArray(found));
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.toRadians(lat1);
        double b = Math.toRadians(lat2);
        double dLat = a - b;
        double dLng = Math.toRadians(lng1) - Math.toRadians(lng2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(a) * Math.cos(b) * Math.pow(Math.sin(dLng / 2), 2)));
    }

    /** The videos watched at a hotspot, with the time each was watched there. */
    private JSONArray watched(JSONObject hotspot) throws Exception {
        JSONArray videos = new JSONArray();
        for (JSONObject watch : Data.list(hotspot.getJSONArray("watched"))) {
            JSONObject video = video(watch.getString("video"));
            videos.put(new JSONObject()
                    .put("id", video.getString("id"))
                    .put("name", video.getString("name"))
                    .put("duration", video.getInt("duration"))
                    .put("update_time", watch.getString("time"))
                    .put("bdhd_url", video.getString("bdhd_url"))
                    .put("video_url", video.getString("video_url"))
                    .put("site_url", video.getString("site_url")));
        }
        return videos;
    }

    private JSONObject video(String id) throws Exception {
        for (JSONObject video : Data.list(nearby().getJSONArray("videos"))) {
            if (video.getString("id").equals(id)) {
                return video;
            }
        }
        throw new NotFound("no nearby video " + id);
    }

    /** Page `page` (from 1) of `size` of the city's videos, the hottest first. */
    private JSONObject city(Map<String, String> params) throws Exception {
        List<JSONObject> videos = Data.list(nearby().getJSONArray("videos"));
        videos.sort(Data.byDescending("hot"));
        int page = Math.max(1, intParam(params, "page", 1));
        int size = Math.max(1, intParam(params, "size", 18));
        JSONArray out = new JSONArray();
        for (JSONObject video : videos.subList(Math.min((page - 1) * size, videos.size()),
                Math.min(page * size, videos.size()))) {
            int seconds = video.getInt("duration");
            out.put(new JSONObject()
                    .put("id", video.getString("id"))
                    .put("title", video.getString("name"))
                    .put("url", video.getString("video_url"))
                    .put("img_url", Data.imageUrl(video.getString("img")))
                    .put("hot", video.getInt("hot"))
                    .put("duration", String.format("%d:%02d", seconds / 60, seconds % 60)));
        }
        return new JSONObject().put("videos", out).put("total", videos.size())
                .put("has_more", page * size < videos.size());
    }

    /**
     * A video played at a place: the video (found by its link, or added) is watched now at the
     * hotspot within SAME_PLACE metres, or at a new hotspot there, and is one play hotter.
     */
    private synchronized JSONObject watchedAt(Map<String, String> params) throws Exception {
        String link = required(params, "bdhd_url");
        double latitude = Double.parseDouble(required(params, "latitude"));
        double longitude = Double.parseDouble(required(params, "longitude"));
        JSONArray videos = nearby().getJSONArray("videos");
        JSONObject video = null;
        for (JSONObject v : Data.list(videos)) {
            if (v.getString("bdhd_url").equals(link)) {
                video = v;
            }
        }
        if (video == null) {
            String page = params.getOrDefault("video_url", "");
            video = new JSONObject().put("id", "w" + (videos.length() + 1))
                    .put("name", params.getOrDefault("video_name", "")).put("img", "poster_blue.png")
                    .put("hot", 0).put("duration", 0).put("bdhd_url", link).put("video_url", page)
                    .put("site_url", page.replaceFirst("^[a-z]+://", "").replaceFirst("/.*", ""));
            videos.put(video);
        }
        video.put("hot", video.getInt("hot") + 1);

        JSONArray hotspots = nearby().getJSONArray("hotspots");
        JSONObject place = null;
        int lastId = 0;
        for (JSONObject hotspot : Data.list(hotspots)) {
            lastId = Math.max(lastId, hotspot.getInt("poi_id"));
            if (place == null && distance(latitude, longitude, hotspot.getDouble("latitude"),
                    hotspot.getDouble("longitude")) <= SAME_PLACE) {
                place = hotspot;
            }
        }
        if (place == null) {
            place = new JSONObject().put("poi_id", lastId + 1).put("address", params.getOrDefault("poi_address", ""))
                    .put("latitude", latitude).put("longitude", longitude).put("watched", new JSONArray());
            hotspots.put(place);
        }
        place.getJSONArray("watched").put(new JSONObject().put("video", video.getString("id"))
                .put("time", new java.text.SimpleDateFormat("yyyy-M-d+HH:mm:ss").format(new java.util.Date())));
        return new JSONObject().put("status", 0);
    }
}
