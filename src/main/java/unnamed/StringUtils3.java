package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

/** Ids made from URLs and names, reading HTTP bodies, the big-site list of the sniffers. */
public final class StringUtils3 {

    private static final String TAG = "StringUtils3";

    /** Hosts whose pages the sniff service reads itself (see Sniffer). */
    private static final String[] BIG_SITES = {
        "youku.com", "tudou.com", "iqiyi.com", "sohu.com", "letv.com", "qq.com",
        "sina.com.cn", "ku6.com", "56.com", "pptv.com", "pps.tv"
    };

    private static long sniffStart;

    /**
     * The id digest of a text: the MD5 of its UTF-8 bytes as 32 lower-case hex digits. Album ids
     * stored in history and favourites are made from it, so it must never change.
     */
    public static String digest(String text) {
        return Md5Utils.md5OfString(text == null ? "" : text);
    }

    /** The body of the response as text in the given charset, unzipped when the server gzipped it. */
    public static String readString(HttpResponse response, String charset) throws IOException {
        HttpEntity entity = response.getEntity();
        if (entity == null) {
            return "";
        }
        InputStream in = entity.getContent();
        try {
            Header encoding = entity.getContentEncoding();
            if (encoding != null && encoding.getValue().toLowerCase().contains("gzip")) {
                in = new GZIPInputStream(in);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString(charset);
        } finally {
            in.close();
        }
    }

    /** Whether the URL belongs to one of the big sites. */
    public static boolean isBigSite(String url) {
        return getSiteName(url).length() > 0;
    }

    /** The short name of the big site the URL belongs to ("youku" for v.youku.com), or "". */
    public static String getSiteName(String url) {
        String host = UrlUtils.getHost(url);
        if (host != null) {
            for (String site : BIG_SITES) {
                if (host.equals(site) || host.endsWith("." + site)) {
                    return site.substring(0, site.indexOf('.'));
                }
            }
        }
        return "";
    }

    /** Marks the start of a sniff; markEnd logs how long it took. */
    public static void markStart() {
        sniffStart = System.currentTimeMillis();
    }

    public static void markEnd() {
        Logger.d(TAG, "sniff took " + (System.currentTimeMillis() - sniffStart) + " ms");
    }
}
