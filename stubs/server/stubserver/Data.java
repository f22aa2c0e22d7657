package stubserver;

// Stands in for the content servers' data: reads the catalogue files under stubs/data.

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The data files under stubs/data, read on each request, and the catalogue entries turned into the
 * shapes the app's parsers read.
 */
final class Data {
    static final String HOST = "http://app.video.example";

    private final File dir;

    Data(File dir) {
        this.dir = dir;
    }

    File file(String name) {
        return new File(dir, name);
    }

    JSONObject object(String name) throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8));
    }

    static List<JSONObject> list(JSONArray array) {
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            items.add(array.optJSONObject(i));
        }
        return items;
    }

    /** The long videos (movies, TV plays, shows, comics) of videos.json. */
    List<JSONObject> videos() throws IOException, JSONException {
        return list(object("videos.json").getJSONArray("videos"));
    }

    JSONObject video(String id) throws Exception {
        for (JSONObject video : videos()) {
            if (video.getString("id").equals(id)) {
                return video;
            }
        }
        throw new Route.NotFound("no video " + id);
    }

    /** The short clips of one channel of clips.json. */
    List<JSONObject> clips(String channel) throws IOException, JSONException {
        return list(object("clips.json").optJSONArray(channel));
    }

    static String imageUrl(String name) {
        return HOST + "/images/" + name;
    }

    /** Larger numbers (or later strings, such as dates) first. */
    static Comparator<JSONObject> byDescending(String field) {
        return (a, b) -> {
            Object x = a.opt(field);
            Object y = b.opt(field);
            if (x instanceof Number && y instanceof Number) {
                return Double.compare(((Number) y).doubleValue(), ((Number) x).doubleValue());
            }
            return String.valueOf(y).compareTo(String.valueOf(x));
        };
    }

    static boolean hasValue(JSONObject video, String field, String value) {
        JSONArray values = video.optJSONArray(field);
        if (values == null) {
            return video.optString(field).startsWith(value);
        }
        for (int i = 0; i < values.length(); i++) {
            if (values.optString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** A catalogue video as a list entry (the keys of the app's model VideoInfo). */
    static JSONObject listEntry(JSONObject video) throws JSONException {
        JSONArray sites = video.optJSONArray("sites");
        return new JSONObject()
                .put("works_id", video.getString("id"))
                .put("title", video.getString("title"))
                .put("works_type", video.getString("works_type"))
                .put("url", sites == null ? "" : sites.getJSONObject(0).getString("site_url"))
                .put("img_url", imageUrl(video.getString("img")))
                .put("intro", video.optString("intro"))
                .put("hot", video.optInt("hot"))
                .put("rating", video.optInt("rating"))
                .put("update", video.optString("update"))
                .put("duration", video.optString("duration"))
                .put("is_yingyin", video.optInt("yingyin"))
                .put("play_filter", video.optInt("play_filter"));
    }

    /** A short clip as a list entry. */
    static JSONObject clipEntry(JSONObject clip) throws JSONException {
        return new JSONObject()
                .put("works_id", clip.getString("id"))
                .put("title", clip.getString("title"))
                .put("works_type", "short")
                .put("url", clip.getString("url"))
                .put("img_url", imageUrl(clip.getString("img")))
                .put("intro", clip.optString("intro"))
                .put("hot", clip.optInt("hot"))
                .put("duration", clip.optString("duration"));
    }
}
