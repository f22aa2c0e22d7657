/*
 * Supplies a downloader with the download directory, a fixed APK file name and the app's display
 * name. Only the app name needs the Context, which is read from string resources on each call.
 */
package unnamed;

import android.content.Context;

import com.lixiangdong.fzk.R;

public final class AppInfoProvider implements DownloadInfoProvider {

    private final Context context;

    public AppInfoProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getDownloadDir() {
        return AppConstants.DOWNLOAD_DIR;
    }

    @Override
    public final String getFileName() {
        return "BDVideo.apk";
    }

    @Override
    public final String getAppName() {
        return this.context.getString(R.string.app_name);
    }
}
