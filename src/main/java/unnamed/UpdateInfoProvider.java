package unnamed;

import android.content.Context;

/**
 * What the update library needs to ask the update server about this app: the address of the
 * question, naming the app by its package.
 */
public final class UpdateInfoProvider {

    private static UpdateInfoProvider instance;

    private final String packageName;

    private UpdateInfoProvider(Context context) {
        packageName = context.getPackageName();
    }

    public static synchronized UpdateInfoProvider getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateInfoProvider(context.getApplicationContext());
        }
        return instance;
    }

    /** The server answers with the latest version of the package: version_code, version_name, desc, url. */
    public String getUpdateUrl() {
        return UrlConstants.baseUrl + "/update/?package=" + UrlUtils.urlEncode(packageName)
                + "&appname=" + AppConstants.APP_NAME;
    }
}
