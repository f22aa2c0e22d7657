package unnamed;

import android.os.Environment;

import com.baidu.video.VideoApplication;

/**
 * The app's folders on the external storage, under "baidu/<app folder>/": the image cache, the
 * saved report logs and the downloads. downloadPath ends with "/" and is the storage root plus
 * TaskFileUtils.fileSubDir; the chosen download storage may change it.
 */
public final class DownloadConfig {

    public static String defaultDir = Environment.getExternalStorageDirectory().getPath() + "/baidu/"
            + VideoApplication.getInstance().getAppFolder() + "/";

    public static String cacheDir = defaultDir + "cache/";

    public static String logDir = defaultDir + "log/";

    public static String downloadPath = defaultDir + "file/";

    private DownloadConfig() {
    }
}
