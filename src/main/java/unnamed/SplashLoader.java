/*
 * Keeps the splash config from the server, an image url and its MD5, and fetches the image when
 * that MD5 differs from the one stored locally. parseConfig compares against the md5 file in
 * splashDir and starts a SplashDownloader, which reads serverImgUrl and serverMd5 from this
 * object. getSplashBitmap decodes the splash file from the same directory. The first loader built
 * since the last reset becomes the shared instance, and its context's files directory becomes
 * splashDir.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashLoader implements SplashData {

    static final String TAG = SplashLoader.class.getSimpleName();
    static String splashDir = DownloadConfig.defaultDir;
    private static SplashLoader instance = null;
    private static volatile int instanceCount = 0;
    private Context context;
    String serverMd5;
    String serverImgUrl;

    SplashLoader(Context context) {
        this.serverMd5 = "";
        this.serverImgUrl = "";
        this.context = null;
        this.context = context;
        synchronized (this) {
            if (instance == null) {
                instance = this;
            }
        }
        // Only the first construction after a reset moves splashDir from the download default to
        // the files directory; later constructions leave it alone.
        if (instanceCount == 0) {
            splashDir = this.context.getFilesDir().getAbsolutePath() + "/";
        }
        instanceCount++;
    }

    public static Resettable getInstance() {
        return instance;
    }

    /**
     * Clears the shared instance and the count, so the next constructor registers itself and sets
     * splashDir again.
     */
    @Override
    public final void reset() {
        instanceCount = 0;
        instance = null;
    }

    @Override
    public final void parseConfig(String content) throws JSONException {
        JSONObject json = new JSONObject(content);
        // optString returns an empty string for a missing key, and an empty server MD5 never
        // starts a download.
        this.serverMd5 = json.optString("md5");
        this.serverImgUrl = json.optString("img_url");
        String localMd5 = readMd5File(new File(splashDir + "md5"));
        LogUtils.debug(TAG, "parse.mServerMd5 = " + this.serverMd5);
        LogUtils.debug(TAG, "parse.mServerImg = " + this.serverImgUrl);
        LogUtils.debug(TAG, "parse.localMd5 = " + localMd5);
        if (!StringUtils.isEmpty(this.serverMd5)
                && !this.serverMd5.equalsIgnoreCase(localMd5)) {
            LogUtils.debug(TAG, "need to get splash from server...");
            new SplashDownloader(this).start();
        }
    }

    @Override
    public final void scheduleLoad() {
        StartLogoRequest request = new StartLogoRequest(this.context, this);
        RequestQueue.getInstance(this.context).add(request);
    }

    @Override
    public final void downloadSplash() {
        new SplashLoadTask(this).start();
    }

    /**
     * Returns the first line of the file, null for an empty file, or an empty string when the file
     * cannot be read. Errors on close are ignored, including those from a null stream after a
     * failed open.
     */
    static String readMd5File(File md5File) {
        InputStream is = null;
        BufferedReader reader = null;
        try {
            is = new FileInputStream(md5File);
            reader = new BufferedReader(new InputStreamReader(is));
            return reader.readLine();
        } catch (Exception e) {
            LogUtils.debug(TAG, "getMd5FromMd5File.error=" + e.toString());
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (Exception e) {
            }
            try {
                reader.close();
            } catch (Exception e) {
            }
        }
        return "";
    }

    @Override
    public final Bitmap getSplashBitmap() {
        try {
            File splashFile = new File(splashDir + "splash");
            if (splashFile.exists()) {
                return BitmapFactory.decodeFile(splashFile.getAbsolutePath());
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "getSpashBitmap.error=" + e.toString());
            e.printStackTrace();
        }
        return null;
    }
}
