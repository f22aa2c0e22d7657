/*
 * Push settings: a version number, a source name, a key, and three intent actions built once when
 * the class loads by appending suffixes to the app's package name.
 */
package unnamed;

import com.baidu.video.VideoApplication;

public final class VSPushConstants {

    public static int version = 9;
    public static String sourceName = "video";
    public static String key = "YOUR_PUSH_KEY";

    public static final String ACTION_TOKEN;
    public static final String ACTION_MESSAGE;
    public static final String ACTION_START;

    static {
        // Reads the package name from VideoApplication when the class loads; e.g. package p gives
        // p.vspush.action.TOKEN.
        ACTION_TOKEN = (new StringBuilder(String
                .valueOf(VideoApplication.getInstance().getPackageName())))
                .append(".vspush.action.TOKEN").toString();
        ACTION_MESSAGE = (new StringBuilder(String
                .valueOf(VideoApplication.getInstance().getPackageName())))
                .append(".vspush.action.MESSAGE").toString();
        ACTION_START = (new StringBuilder(String.valueOf(VideoApplication
                .getInstance().getPackageName()))).append(".vspush.action.START").toString();
    }
}
