/*
 * Splash screen: it shows the SplashData bitmap if there is one, else a bundled image, runs
 * AppBootstrap.init on resume and waits for its message 1. That message reports start-up time,
 * then keeps the splash up until 3 s after resume, offering a tap-to-skip only when a splash
 * bitmap is shown. skipWelcome then creates a shortcut when isSniffing is false and
 * startMainActivity opens the main activity once.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.video.VideoApplication;
import com.baidu.video.ui.VideoActivity;
import com.lixiangdong.fzk.R;

public class WelcomeFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = WelcomeFragment.class.getSimpleName();

    private Context appContext = null;
    private AppBootstrap bootstrap;
    private AppSettings settings;
    private ViewGroup welcomeView = null;
    private ImageView bgImage;
    private ImageView topImage = null;
    private ImageView skipButton = null;
    private Bitmap splashBitmap = null;
    private SplashData startLogoCallback = null;
    /**
     * Guards startMainActivity so the timer and a tap cannot both launch the main activity; reset
     * on every resume.
     */
    private boolean jumped = false;

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                if (VideoApplication.getInstance() != null) {
                    // Time from application start to the end of start-up work, sent as an app-info
                    // stat.
                    long elapsed = System.currentTimeMillis() - VideoApplication.getInstance().getStartTime();
                    ReportManager reportManager = ReportManager.getInstance(activity);
                    BaseFragmentActivity hostActivity = activity;
                    reportManager.statAppInfo(elapsed);
                }
                TransferStats.lastSampleTime = System.currentTimeMillis();
                // lastUpdateTime is set in onResume, so this is how long the splash has been up,
                // e.g. 1200 ms leaves an 1800 ms wait for message -1.
                if (TransferStats.lastSampleTime - TransferStats.lastUpdateTime < 3000L) {
                    if (splashBitmap != null) {
                        skipButton.setVisibility(View.VISIBLE);
                        welcomeView.setOnClickListener(this);
                        handler.sendEmptyMessageDelayed(-1, 3000L - (TransferStats.lastSampleTime - TransferStats.lastUpdateTime));
                        break;
                    }
                    // Without a splash bitmap the skip is only delayed 200 ms.
                    handler.sendEmptyMessageDelayed(-1, 200L);
                    break;
                }
                // falls through: the welcome time is already over
            case -1:
                skipWelcome();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        appContext = activity.getApplicationContext();
        // The bootstrap gets this fragment's handler, so the message 1 from PushRegisterTask
        // arrives in handleMessage above.
        bootstrap = new AppBootstrap(appContext, handler);
        startLogoCallback = (SplashData) SplashProvider.get(appContext);
        settings = (AppSettings) ConfigProvider.getInstance(appContext);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (viewGroup == null) {
            return null;
        }
        welcomeView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.welcome_layout, null);
        bgImage = (ImageView) welcomeView.findViewById(R.id.welcome_bg);
        topImage = (ImageView) welcomeView.findViewById(R.id.welcome_top);
        skipButton = (ImageView) welcomeView.findViewById(R.id.loading_skip);
        splashBitmap = startLogoCallback.getSplashBitmap();
        if (splashBitmap != null) {
            bgImage.setImageBitmap(splashBitmap);
        } else {
            bgImage.setImageResource(R.drawable.welcome_bg);
        }
        // The top image fills the screen height and keeps its aspect ratio: with a 1920 px screen,
        // 960 px base height and 200 px base width, scale is 2.0 and width 400 px.
        int screenHeight = ScreenUtils.getScreenHeight(appContext);
        int topWidth = getResources().getDimensionPixelSize(R.dimen.welcome_top_width);
        float scale = (float) screenHeight / (float) getResources().getDimensionPixelSize(R.dimen.welcome_top_height);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) ((float) topWidth * scale), screenHeight);
        topImage.setLayoutParams(layoutParams);
        return welcomeView;
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Start time for the 3 s splash window is taken before init launches the start-up task.
        TransferStats.lastUpdateTime = System.currentTimeMillis();
        bootstrap.init();
        jumped = false;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The splash bitmap is owned here and recycled once the fragment is gone.
        if (splashBitmap != null) {
            splashBitmap.recycle();
        }
    }

    private void skipWelcome() {
        // A home-screen shortcut is created and refresh called only when isSniffing is false.
        if (!bootstrap.isSniffing()) {
            Logger.info(TAG, "to create shortCut..");
            SiteUtil.createShortcut(activity, getString(R.string.app_name));
            bootstrap.refresh();
        }
        if (settings.isReady()) {
            settings.stop();
        }
        startMainActivity();
    }

    /**
     * synchronized together with jumped ensures the main activity is started and this one finished
     * at most once.
     */
    private synchronized void startMainActivity() {
        if (!jumped) {
            jumped = true;
            Intent intent = new Intent();
            intent.setClassName(appContext.getPackageName(),
                    VideoActivity.class.getName());
            startActivity(intent);
            activity.overridePendingTransition(R.anim.in_from_right,
                    R.anim.out_to_left);
            activity.finish();
        }
    }

    @Override
    public void onClick(View view) {
        skipWelcome();
    }
}
