/*
 * Main screen. onCreate wires the navigation bar and tab bar to listener objects, builds the four
 * tab fragments once, and runs the launch intent through handleIntent; later intents for the
 * running instance take the same path. handleIntent routes download-page requests, shortcut
 * launches and four kinds of push action to a detail page, a web page, playback or an immediate
 * update check. Startup then shows the disclaimer dialog or runs the automatic update check,
 * depending on locationManager.isAttached, and always starts the splash download. Static helpers
 * let outside classes such as the listeners reach private fields and methods.
 */
package com.baidu.video.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.video.VideoApplication;
import com.baidu.video.model.VideoInfo;
import com.baidu.video.push.PushMessage;
import com.baidu.video.push.PushMessageService;
import com.baidu.video.ui.personal.PersonalCenterActivity;
import com.baidu.video.ui.widget.NavigationBar;
import com.baidu.video.ui.widget.NavigationTab;
import com.baidu.video.ui.widget.PopupDialog;
import com.baidu.vslib.update.UpdateManager;
import com.lixiangdong.fzk.R;

import java.util.ArrayList;

import unnamed.AdvertManager;
import unnamed.ActionLogger;
import unnamed.AppConstants;
import unnamed.AppInfoProvider;
import unnamed.BaseFragmentActivity;
import unnamed.BaseFragment;
import unnamed.ChannelCenterFragment;
import unnamed.ConfigProvider;
import unnamed.DataProvider;
import unnamed.LogUtils;
import unnamed.NearbyFragment;
import unnamed.NetworkUtils;
import unnamed.OnTabItemClickListener;
import unnamed.PersonalCenterFragment;
import unnamed.PlayerController;
import unnamed.PlayerLauncher;
import unnamed.PopupTitleProvider;
import unnamed.RadarToggleListener;
import unnamed.RecommendFragment;
import unnamed.ServiceChoiceListener;
import unnamed.SplashData;
import unnamed.SplashProvider;
import unnamed.ToolbarClickListener;
import unnamed.UpdateInfoProvider;
import unnamed.VideoActivityNavListener;
import unnamed.VideoItem;
import unnamed.VideoProviderFactory;
import unnamed.ReportManager;

/**
 * Main screen. It holds the navigation bar, the tab bar, and four tab fragments, one at a time in
 * content_frame: a tab's fragment replaces the one shown.
 */
public class VideoActivity extends BaseFragmentActivity {

    private static final String TAG = VideoActivity.class.getSimpleName();

    /**
     * The four fragments are created once in onCreate, and each show method swaps the same
     * instance back into content_frame.
     */
    private RecommendFragment homeFragment;
    private NearbyFragment channelFragment;
    private ChannelCenterFragment historyFragment;
    private PersonalCenterFragment mineFragment;

    private NavigationBar navBar;
    private NavigationTab navTab;
    private DataProvider tabManager;


    private PlayerController locationManager;

    private SplashData appUpdater;

    /**
     * Tab index recorded by the last show call; outside code reads it through getCurrentTab.
     */
    private int currentTab = 0;

    /**
     * When set through setKillOnDestroy, onDestroy ends the whole process after normal teardown.
     */
    private boolean killOnDestroy = false;

    /**
     * 为false时不再自动检查更新
     */
    private boolean updateEnabled = true;

    /**
     * Both listeners are created during field initialization with this, so they exist before
     * onCreate attaches them to the bars.
     */
    private View.OnClickListener navBarClickListener = new VideoActivityNavListener(this);

    private OnTabItemClickListener tabItemClickListener = new ToolbarClickListener(this);


    /**
     * The static accessors take an instance and return or set its private state for code outside
     * the class.
     */
    public static NavigationTab getNavTab(VideoActivity activity) {
        return activity.navTab;
    }

    public static int getCurrentTab(VideoActivity activity) {
        return activity.currentTab;
    }

    public static PlayerController getLocationManager(VideoActivity activity) {
        return activity.locationManager;
    }

    public static void setKillOnDestroy(VideoActivity activity, boolean killOnDestroy) {
        activity.killOnDestroy = killOnDestroy;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        navBar = (NavigationBar) findViewById(R.id.nav_bar);
        navTab = (NavigationTab) findViewById(R.id.nav_tab);

        // Each cast assumes the factory returns the declared subtype; any other type throws
        // ClassCastException during onCreate.
        locationManager = (PlayerController) ConfigProvider
                .getInstance(this);
        appUpdater = (SplashData) SplashProvider
                .get(this);
        tabManager = (DataProvider) VideoProviderFactory
                .create(this);
        tabManager.clear();
        homeFragment = new RecommendFragment();
        channelFragment = new NearbyFragment();
        historyFragment = new ChannelCenterFragment();
        mineFragment = new PersonalCenterFragment();
        navBar.setOnClickListener(navBarClickListener);
        navTab.setOnItemClickListener(tabItemClickListener);
        navTab.setSelection(0);
        // The launch intent is handled before the disclaimer or update step below, so a download
        // or push target is started first.
        handleIntent(getIntent());

        // When isAttached is true, the disclaimer is shown with showChannelAfterAgree true and no
        // update check runs at startup; otherwise checkUpdate runs.
        if (locationManager.isAttached()) {
            locationManager.isLandscape();
            showDisclaimerDialog(true);
        } else {
            checkUpdate();
        }
        // Runs on every creation, whichever branch was taken above.
        appUpdater.downloadSplash();
    }

    @Override
    public void onNewIntent(final Intent intent) {
        LogUtils.debug(TAG, "onNewIntent");
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pageTag comes from the base activity, and the pause is reported under that tag.
        ReportManager.getInstance(this).onPause(this, pageTag);
    }

    @Override
    protected void onDestroy() {
        LogUtils.info(TAG, "onDestroy");
        // Both openUrl calls and saveLogs run before super.onDestroy; the provider reset runs
        // after it.
        locationManager.openUrl("allcity");
        locationManager.openUrl("nearby");
        ReportManager.getInstance(this).saveLogs();
        super.onDestroy();

        VideoProviderFactory.create(this).reset();

        // The flag is cleared first, then the process kills itself by its own pid, which ends
        // every component running in it.
        if (killOnDestroy) {
            killOnDestroy = false;
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    public final void showHomeFragment() {
        // The fragment replaces the shown one only when it is not already showing. currentTab is
        // updated either way.
        if (!homeFragment.isShowing()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.content_frame, homeFragment).commit();
        }
        currentTab = 0;
    }

    /**
     * While isHidden returns false, this shows the disclaimer with showChannelAfterAgree false;
     * once it returns true, it goes straight to the channel fragment.
     */
    public static void checkLocationAndShow(VideoActivity activity) {
        if (!activity.locationManager.isHidden()) {
            activity.showDisclaimerDialog(false);
        } else {
            activity.showChannelFragment();
        }
    }

    public static void showChannelFragmentFromStatic(VideoActivity activity) {
        activity.showChannelFragment();
    }

    /**
     * Uses commitAllowingStateLoss, unlike showHomeFragment, so it does not throw if called after
     * state was saved; the replacement may then be lost on restore.
     */
    private void showChannelFragment() {
        if (!channelFragment.isShowing()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.content_frame, channelFragment).commitAllowingStateLoss();
        }
        currentTab = 3;
    }

    public final void showHistoryFragment() {
        if (!historyFragment.isShowing()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.content_frame, historyFragment).commitAllowingStateLoss();
        }
        currentTab = 2;
    }

    public final void showMineFragment() {
        if (!mineFragment.isShowing()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.content_frame, mineFragment).commitAllowingStateLoss();
        }
        currentTab = 3;
    }

    /**
     * Opens the videos of the hotspot at index in hotspots (HotspotInfo); a fling there moves to the
     * next or previous one.
     */
    public final void openHotspot(final ArrayList hotspots, final int index) {
        // UserDetailActivity.onCreate reads these extras back. The index is boxed because that
        // side fetches it with getSerializableExtra and casts it to Integer.
        Intent intent = new Intent(this, UserDetailActivity.class);
        intent.putExtra("user_info_list", hotspots);
        intent.putExtra("user_index", Integer.valueOf(index));
        startActivity(intent);
    }

    /**
     * downT is a view id, R.id.downloading_text or R.id.downloaded_text, sent as "download_child"
     * together with personal_type "download".
     */
    private void openDownloadPage(final int downT) {
        Intent myIntent = new Intent(VideoActivity.this, PersonalCenterActivity.class);
        myIntent.putExtra("personal_type", "download");
        myIntent.putExtra("download_child", downT);
        startActivity(myIntent);
    }

    public static void checkUpdateFromStatic(VideoActivity activity) {
        activity.checkUpdate();
    }

    private void checkUpdate() {
        // Returns without checking when updates are disabled app-wide, or after an update push has
        // cleared updateEnabled.
        if (AppConstants.isUpdateDisabled() || !updateEnabled) {
            return;
        }
        AppInfoProvider aif = new AppInfoProvider(this);
        UpdateInfoProvider gur = UpdateInfoProvider.getInstance(this);

        // The four-argument constructor with true is used here, while the update-push branch of
        // handleIntent uses the three-argument form and checkNow.
        UpdateManager um = new UpdateManager(this, aif, gur, true);

        AdvertManager ad = AdvertManager.getInstance(this);
        // The advert, if AdvertManager has one, is attached before check runs.
        if (ad.hasAdvert()) {
            um.setAdvert(ad.getAdvert(this));
        }
        um.check();
    }

    public final void showExitDialog() {
        PopupDialog dialog = new PopupDialog(this, new ServiceChoiceListener(this));
        // A background download on an allowed network adds a checkbox and the background-download
        // message; otherwise a plain exit message is shown. Both cases use the same title and
        // buttons.
        if (VideoApplication.getInstance().getDownloadManager().isBgDowloading()
                && NetworkUtils.isConnectedToAllowedNetwork()) {
            dialog.setCheckBox(new PopupTitleProvider(dialog, R.string.bg_download_check,
                    getBaseContext()));
            dialog.setTitle(dialog.loadString(R.string.exit_dialog_title))
                    .setMessage(dialog.loadString(R.string.bg_download_notify))
                    .setPositiveButton(dialog.loadString(R.string.ok))
                    .setNegativeButton(dialog.loadString(R.string.cancel))
                    .show();
        } else {
            dialog.setTitle(dialog.loadString(R.string.exit_dialog_title))
                    .setMessage(dialog.loadString(R.string.exit_dialog_message))
                    .setPositiveButton(dialog.loadString(R.string.ok))
                    .setNegativeButton(dialog.loadString(R.string.cancel))
                    .show();
        }
    }

    /**
     * showChannelAfterAgree is only handed to RadarToggleListener, which is built with the dialog.
     */
    private void showDisclaimerDialog(final boolean showChannelAfterAgree) {
        PopupDialog dialog = new PopupDialog(this, new RadarToggleListener(this,
                showChannelAfterAgree));
        dialog.setTitle(dialog.loadString(R.string.radar_about_disclaimer_title_2));
        PopupTitleProvider msgTitle = dialog
                .loadString(R.string.radar_about_disclaimer_msg_2);
        // The message is set only when loadString returns a non-null provider.
        if (msgTitle != null) {
            // The message is written into dialog.config directly instead of through setMessage.
            dialog.config.message = msgTitle.getTitle();
        }
        // The checkbox carries the agree text, and only a positive button is added, so this dialog
        // has no cancel button.
        dialog.setCheckBox(new PopupTitleProvider(dialog,
                R.string.radar_about_disclaimer_agree_2, getBaseContext()));
        dialog.setPositiveButton(dialog.loadString(R.string.ok)).show();
    }

    private void handleIntent(final Intent intent) {
        if (intent != null) {
            // "DownloadFragement" equal to 1 opens the downloading list and 2 the downloaded list;
            // the default 0 falls through. The extra is removed first, so a later read of the same
            // intent does not reopen the page.
            if (intent.getIntExtra("DownloadFragement", 0) == 1) {
                intent.removeExtra("DownloadFragement");
                openDownloadPage(R.id.downloading_text);
            } else if (intent.getIntExtra("DownloadFragement", 0) == 2) {
                intent.removeExtra("DownloadFragement");
                openDownloadPage(R.id.downloaded_text);
            } else {
                if (intent != null) {
                    // The framework sets this flag when the task is reopened from recents; such
                    // intents are skipped, so a shortcut or push action is not replayed.
                    boolean fromHistory = (Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY == (intent
                            .getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY));
                    if (!fromHistory) {
                        // 如果是从快捷方式上启动,则直接打开视频详情页.
                        if ("action_boot_video_detail_from_shortcut"
                                .equals(intent.getAction())) {
                            String videoId = intent.getStringExtra("videoid");
                            // Missing type defaults to -1, the same default VideoDetailActivity
                            // uses.
                            int videoType = intent.getIntExtra("videoType", -1);
                            openVideoDetail(videoId, videoType);
                        }
                        if (PushMessageService.ACTION_GENUINE.equals(intent.getAction())) {
                            PushMessage msg = (PushMessage) intent
                                    .getSerializableExtra("KEY_PUSH_MESSAGE");
                            openVideoDetail(msg.getBody().getVideoId(), msg.getBody()
                                    .getVideoType());
                            ActionLogger.getInstance();
                            ActionLogger.logPushAction(this, msg, "genuine",
                                    "recv_and_clicked");
                            // Every push branch marks the app as opened from a push after acting
                            // on the message.
                            VideoApplication.getInstance().setFromPush(true);
                        } else if (PushMessageService.ACTION_YINGYIN.equals(intent.getAction())) {
                            PushMessage msg = (PushMessage) intent
                                    .getSerializableExtra("KEY_PUSH_MESSAGE");
                            openYingyin(msg.getBody().getUrl());
                            ActionLogger.getInstance();
                            ActionLogger.logPushAction(this, msg, "yingyin",
                                    "recv_and_clicked");
                            VideoApplication.getInstance().setFromPush(true);
                        } else if (PushMessageService.ACTION_UPDATE.equals(intent.getAction())) {
                            // Clearing updateEnabled makes checkUpdate a no-op for the rest of
                            // this instance; checkNow then checks immediately.
                            updateEnabled = false;
                            AppInfoProvider aif = new AppInfoProvider(this);
                            UpdateInfoProvider gur = UpdateInfoProvider.getInstance(this);
                            UpdateManager um = new UpdateManager(this, aif, gur);
                            AdvertManager ad = AdvertManager.getInstance(this);
                            if (ad.hasAdvert()) {
                                um.setAdvert(ad.getAdvert(this));
                            }
                            um.checkNow();
                            VideoApplication.getInstance().setFromPush(true);
                        }else if (PushMessageService.ACTION_SHORT_VIDEO.equals(intent.getAction())) {
                            PushMessage msg = (PushMessage) intent
                                    .getSerializableExtra("KEY_PUSH_MESSAGE");
                            VideoInfo info = VideoInfo.create(msg.getBody().getTitle(), msg.getBody().getUrl(), msg.getBody().getImageUrl());
                            // The push title, url and image url pass through VideoInfo into a
                            // VideoItem keyed with the "short_video_" prefix, and playback starts
                            // with that item's album.
                            VideoItem item = new VideoItem("short_video_", info.getTitle(), info.getUrl(), info.getImgUrl());
                            PlayerLauncher.launch(this, item.album, item);
                            ActionLogger.getInstance();
                            ActionLogger.logPushAction(this, msg, "short", "recv_and_clicked");
                            VideoApplication.getInstance().setFromPush(true);
                        }
                    }
                }
                // 处理完后清除intent
                setIntent(null);
            }
        }
    }


    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean handled = false;
        // The fragment in content_frame gets the key first if it is a BaseFragment. For example,
        // back with nothing handled opens the exit dialog and returns true; other unhandled keys
        // go to super.
        Fragment f = fragmentManager.findFragmentById(R.id.content_frame);
        handled = f != null && f instanceof BaseFragment && ((BaseFragment) f).onKeyDown(keyCode, event);
        if (!handled && keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            handled = true;
        }
        if (!handled) {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    public static void doNothing() {
    }
}
