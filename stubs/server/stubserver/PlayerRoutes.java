package stubserver;

// Stands in for the stream servers the player asks: partner resolution lists, sniff, transcoder, cloud transcoding, media.

import com.sun.net.httpserver.HttpServer;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What the player asks to find a video's stream, answered from the catalogue (videos.json): a
 * partner's resolution list by tvid (http://cache.m.iqiyi.com/mt/tvid/) and the mp4 of each
 * resolution (/mp4/tvid/vd/); the sniff service (/sniff/?plink=) and the transcoder (/tc?src=) for a
 * video page (of the catalogue, or of the web BrowserRoutes serves) or a clip's file; the cloud transcoding of a page (/cloud/transfer/, /cloud/check/) and of a link found
 * in the browser (/yingyin/query/, /yingyin/transfer/). The streams they name are served by /media/,
 * one small file for every stream of the catalogue and every clip of clips.json.
 */
final class PlayerRoutes extends Route {
    private static final String MEDIA = Data.HOST + "/media/";
    /** The resolutions a partner offers: standard, high and fast. */
    private static final int[] RESOLUTIONS = {1, 2, 96};

    @Override
    void register(HttpServer server) {
        answer(server, "/mt/", (params, path) -> {
            String tvid = lastSegment(path);
            String id = videoOfTvid(tvid);
            JSONArray m3u = new JSONArray();
            JSONArray mp4 = new JSONArray();
            for (int vd : RESOLUTIONS) {
                m3u.put(new JSONObject().put("vd", vd).put("vid", tvid + vd).put("plt", 1).put("fle", id + "_" + vd)
                        .put("m3u", "http://cache.m.iqiyi.com/m3u/" + tvid + "/" + vd + "/"));
                mp4.put(new JSONObject().put("vd", vd).put("m4u", "http://cache.m.iqiyi.com/mp4/" + tvid + "/" + vd + "/"));
            }
            return new JSONObject().put("code", "A00000")
                    .put("data", new JSONObject().put("mtl", m3u).put("mpl", mp4));
        });
        // the mp4 of one resolution, inside a script line as the partner sends it
        server.createContext("/mp4/", exchange -> {
            String[] parts = exchange.getRequestURI().getPath().split("/");
            String body;
            try {
                String id = videoOfTvid(parts[2]);
                JSONObject reply = new JSONObject().put("code", "A00000")
                        .put("data", new JSONObject().put("l", MEDIA + id + "_" + parts[3] + ".mp4"));
                body = "var tvInfoJs=" + reply + ";";
            } catch (Exception e) {
                body = "var tvInfoJs={\"code\":\"A00001\"};";
            }
            send(exchange, 200, "text/javascript; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        });
        answer(server, "/sniff/", (params, path) ->
                new JSONObject().put("html5", streamOfPage(required(params, "plink"))));
        answer(server, "/tc", (params, path) -> new JSONObject().put("video_source_type", "iphone")
                .put("video_source_url", streamOfPage(required(params, "src"))));
        answer(server, "/cloud/transfer/", (params, path) ->
                new JSONObject().put("surl", videoOfPage(required(params, "url"))));
        answer(server, "/cloud/check/", (params, path) -> {
            String id = required(params, "surl");
            data.video(id);
            return new JSONObject().put("errorno", 200).put("video_url", MEDIA + id + "_96.mp4");
        });
        answer(server, "/yingyin/query/", (params, path) -> {
            String link = required(params, "url");
            videoOfLink(link);
            return new JSONObject().put("md5", md5(link));
        });
        answer(server, "/yingyin/transfer/", (params, path) -> {
            String link = required(params, "url");
            String id = videoOfLink(link);
            if (!md5(link).equals(params.get("md5"))) {
                return new JSONObject().put("errorno", 403);
            }
            return new JSONObject().put("errorno", 200).put("video_url", MEDIA + id + "_96.mp4");
        });
        server.createContext("/media/", exchange -> {
            String name = lastSegment(exchange.getRequestURI().getPath());
            boolean stream;
            try {
                stream = isStream(name);
            } catch (Exception e) {
                stream = false;
            }
            if (stream) {
                send(exchange, 200, "video/mp4", Files.readAllBytes(data.file("media/sample.mp4").toPath()));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        });
    }

    /** The video one of whose sites has this tvid. */
    private String videoOfTvid(String tvid) throws Exception {
        for (JSONObject video : data.videos()) {
            for (JSONObject site : Data.list(video.optJSONArray("sites"))) {
                if (!"0".equals(tvid) && tvid.equals(site.optString("tvid"))) {
                    return video.getString("id");
                }
            }
        }
        throw new NotFound("no video of tvid " + tvid);
    }

    /** The video a page belongs to: a site's page, or the page of one of its episodes. */
    private String videoOfPage(String page) throws Exception {
        for (JSONObject video : data.videos()) {
            for (JSONObject site : Data.list(video.optJSONArray("sites"))) {
                String url = site.getString("site_url");
                if (page.equals(url) || page.startsWith(url + "/")) {
                    return video.getString("id");
                }
            }
        }
        throw new NotFound("no video of page " + page);
    }

    /**
     * The stream of a video page: a catalogue video's high resolution, else the first video file a
     * page of the web (BrowserRoutes) points at; a link to a stream's file, as a clip's, is its own stream.
     */
    private String streamOfPage(String page) throws Exception {
        if (page.startsWith(MEDIA) && isStream(page.substring(MEDIA.length()))) {
            return page;
        }
        try {
            return MEDIA + videoOfPage(page) + "_2.mp4";
        } catch (NotFound e) {
            String html = BrowserRoutes.page(data, page);
            for (String link : html == null ? List.<String>of() : BrowserRoutes.videoLinks(html)) {
                if (link.startsWith("http")) {
                    return link;
                }
            }
            throw e;
        }
    }

    /** The video a link found in the browser plays: its P2P link, or one of its pages. */
    private String videoOfLink(String link) throws Exception {
        for (JSONObject video : data.videos()) {
            if (link.equals(video.optString("bdhd"))) {
                return video.getString("id");
            }
        }
        return videoOfPage(link);
    }

    /** "1003_2.mp4": a resolution of a catalogue video; or a clip's file. */
    private boolean isStream(String name) throws Exception {
        int cut = name.indexOf('_');
        if (name.endsWith(".mp4") && cut > 0) {
            try {
                data.video(name.substring(0, cut));
                return true;
            } catch (NotFound e) {
                // not a catalogue video: perhaps a clip
            }
        }
        JSONObject clips = data.object("clips.json");
        for (Iterator<String> channels = clips.keys(); channels.hasNext();) {
            List<JSONObject> list = Data.list(clips.optJSONArray(channels.next()));
            for (JSONObject clip : list) {
                if (clip.optString("url").equals(MEDIA + name)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
