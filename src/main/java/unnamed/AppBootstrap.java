/*
 * Start-up helper for the welcome screen: it exposes two settings calls and, in init, warms the
 * splash, video and config providers, counts an app start and launches PushRegisterTask, which
 * ends by sending message 1 to the handler given here.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public class AppBootstrap extends BaseHandlerModel {

    private static final String TAG = AppBootstrap.class.getSimpleName();
    private AppSettings settings;

    public AppBootstrap(Context context, Handler handler) {
        super(context, handler);
        settings = (AppSettings) ConfigProvider.getInstance(context);
    }

    public final boolean isSniffing() {
        return settings.isSniffing();
    }

    public final void refresh() {
        settings.refresh();
    }

    public final void init() {
        ((SplashData) SplashProvider.get(context)).scheduleLoad();
        ((DataProvider) VideoProviderFactory.create(context)).isReady();
        ((AppSettings) ConfigProvider.getInstance(context)).isMuted();
        AppUsageStats.increaseAppStartCount(context);
        (new PushRegisterTask(this)).start();
    }
}
