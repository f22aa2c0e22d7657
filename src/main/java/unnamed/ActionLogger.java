package unnamed;

import android.content.Context;

import java.util.Map;

import com.baidu.video.push.PushMessage;

/**
 * Records what the user does, for the usage statistics: an event id or a named event, optionally
 * with the page and the item it concerns, or the outcome of a request with its URL and code.
 * Everything goes to StatisticsHelper.
 */
public final class ActionLogger {

    private static final ActionLogger instance = new ActionLogger();

    private ActionLogger() {
    }

    public static ActionLogger getInstance() {
        return instance;
    }

    /** An event by id, e.g. 10040 for a search-button click. */
    public static void log(Context context, int eventId) {
        StatisticsHelper.onEvent(context, String.valueOf(eventId), "");
    }

    /** A named event. */
    public static void log(Context context, String name) {
        StatisticsHelper.onEvent(context, name, name);
    }

    /** An event by id on a page, about an item (a video title, a keyword). */
    public static void log(Context context, int eventId, String page, String item) {
        StatisticsHelper.onEvent(context, String.valueOf(eventId), page + ":" + item);
    }

    /** The outcome of a request: its kind, its URL, a result code and extra values (may be null). */
    public static void log(Context context, String type, String url, int code, Map<String, String> extras) {
        StatisticsHelper.onEvent(context, type, code + " " + url + (extras == null ? "" : " " + extras));
    }

    /** The download list was opened from the given screen. */
    public static void logDownloadEntry(Context from) {
        log(from, "download_entry_" + from.getClass().getSimpleName());
    }

    /** What became of a push message of a kind ("genuine", "yingyin", "short"), e.g. "recv_and_clicked": the push log. */
    public static void logPushAction(Context context, PushMessage message, String kind, String status) {
        ReportManager.getInstance(context).pushLog(message.getBody().getTitle(), kind, status);
    }
}
