/*
 * Resettable splash source that parses server config, schedules loading, downloads the image and
 * decodes the bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

import org.json.JSONException;

public interface SplashData extends Resettable {

    void parseConfig(String str) throws JSONException;

    void scheduleLoad();

    void downloadSplash();

    Bitmap getSplashBitmap();
}
