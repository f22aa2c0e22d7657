package unnamed;

import java.text.DecimalFormat;
import java.util.Locale;

/** Text helpers: empty checks, number parsing and the size, rate and time texts the screens show. */
public final class StringUtils {

    private static final long KB = 1024L;
    private static final long MB = KB * 1024L;
    private static final long GB = MB * 1024L;

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** The number in s, or 0 when s holds none. */
    public static int parseInt(String s) {
        if (isEmpty(s)) {
            return 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A byte count as a short text: 512B, 3.5K, 10M, 1.2G. */
    public static String formatSize(long size) {
        DecimalFormat format = new DecimalFormat("#.#");
        if (size >= GB) {
            return format.format((double) size / GB) + "G";
        }
        if (size >= MB) {
            return format.format((double) size / MB) + "M";
        }
        if (size >= KB) {
            return format.format((double) size / KB) + "K";
        }
        return Math.max(size, 0L) + "B";
    }

    /** A rate in bytes per second, e.g. 120K/s. */
    public static String formatRate(int bytesPerSecond) {
        return formatSize(bytesPerSecond) + "/s";
    }

    /** A play position or duration in milliseconds as mm:ss, or h:mm:ss from one hour on. */
    public static String formatTime(int millis) {
        int seconds = Math.max(millis, 0) / 1000;
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        seconds %= 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /** A page title as sniffed from a page: markup dropped, blanks joined, ends trimmed. */
    public static String clean(String title) {
        if (title == null) {
            return "";
        }
        return title.replaceAll("<[^>]*>", "").replaceAll("&nbsp;", " ").replaceAll("\\s+", " ").trim();
    }

    /** The site of a URL: its host without a leading "www.", or "" when the URL has no host. */
    public static String extractSiteName(String url) {
        String host = UrlUtils.getHost(url);
        if (host == null) {
            return "";
        }
        return host.startsWith("www.") ? host.substring(4) : host;
    }

    /** A URL as handed over by another app: trimmed, with its fragment cut off. */
    public static String normalize(String url) {
        if (url == null) {
            return null;
        }
        String s = url.trim();
        int hash = s.indexOf('#');
        return hash >= 0 ? s.substring(0, hash) : s;
    }
}
