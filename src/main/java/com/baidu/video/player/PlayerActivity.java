/*
 * Runs the full-screen video player: onCreate finds the top and bottom bars, loading, error and
 * guide views from the layout and wires them to one ControlOperateHandler that wraps a
 * PlayerControlsController. Playback starts only in landscape with the keyguard not restricting
 * input, either in onCreate or later in onResume, and the initialized flag decides between
 * starting and resuming. Touches pass first through a GestureDetector and then through
 * onTouchEvent, which commits a pending seek on release. The static accessors let the outside
 * listeners and handlers read and change this activity's private state. The uiHandler's delayed
 * messages 1 and 2 are cancelled and re-sent each time the bars or the lock button are shown.
 */
package com.baidu.video.player;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.video.VideoApplication;
import com.lixiangdong.fzk.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfo;
import unnamed.BaseActivity;
import unnamed.ConfigProvider;
import unnamed.ControlOperateHandler;
import unnamed.ControlsToggleListener;
import unnamed.EventBus;
import unnamed.EventListener;
import unnamed.LogUtils;
import unnamed.MessageHandler;
import unnamed.PlayerController;
import unnamed.PlayerControlsController;
import unnamed.PlayerEventHandler;
import unnamed.PlayerGestureListener;
import unnamed.PlayerMessageHandler;
import unnamed.ScreenLockListener;
import unnamed.Toaster;

public class PlayerActivity extends BaseActivity
{
    /**
     * Range and starting value for stepSize, read through getMinStep, getDefaultStep and
     * getMaxStep; onResume resets stepSize to DEFAULT_STEP (100), and setStepSize stores its value
     * without applying these bounds.
     */
    private static int MIN_STEP = 1;
    private static int DEFAULT_STEP = 100;
    private static int MAX_STEP = 1500;
    private ProgressBar taskProgressBar;
    private LinearLayout downloadTaskInfo;
    private TextView taskProgressText;
    private KeyguardManager keyguardManager;
    private GestureDetector gestureDetector = null;
    private TextView brightVolText = null;
    private TextView currentTimeText = null;
    /**
     * -1 means no gesture in progress; listeners set it through setGestureType, and ACTION_UP in
     * onTouchEvent resets it to -1.
     */
    private int gestureType = -1;
    private boolean touching = false;
    private boolean seeking = false;
    /**
     * Both start at -1; seekPosition is set from outside during a drag, and lastSeekPosition
     * changes only on ACTION_UP when a seek was pending.
     */
    private int lastSeekPosition = -1;
    private int seekPosition = -1;
    private int gestureProgress = 0;
    private boolean gestureStarted = false;
    private ImageView lockScreenButton = null;
    private boolean screenLocked = false;
    /**
     * Starts true, but onCreate overwrites it from the first-run preference; Back, the first
     * touch-down and clearGuideShowing clear it.
     */
    private boolean guideShowing = true;
    private Button guideCloseButton = null;
    private boolean portrait = false;
    /**
     * Raw list that onCreate fills with topBar and bottomBar; setControlsVisible casts each entry
     * to View, and onDestroy clears it and sets it to null.
     */
    private List controlBars = new ArrayList();
    private boolean titleShown = false;
    private TopBar topBar = null;
    private BottomBar bottomBar = null;
    private RelativeLayout mainLayout = null;
    private ErrorView errorView = null;
    private ControlOperateHandler operateHandler = null;
    private PlayerControlsController controlsController = null;
    private long lastSeekTime = 0L;
    private long seekTime = 0L;
    private ImageView guideView = null;
    private int taskProgress = 0;
    private boolean overlayShown = false;
    private int stepSize = PlayerActivity.DEFAULT_STEP;
    private EventListener eventObserver = new PlayerEventHandler(this);
    /**
     * Becomes true once handleIntent has run, so onResume resumes playback instead of starting it
     * a second time.
     */
    private boolean initialized = false;
    /**
     * Carries the delayed messages 1 and 2 posted after the bars or the lock button are shown;
     * onDestroy drops every message still pending.
     */
    private MessageHandler uiHandler = new PlayerMessageHandler(this);
    private LoadingView loadingView = null;

    // Accessors used by the player's listeners and handlers.
    public static TextView getBrightVolText(PlayerActivity activity)
    {
        return activity.brightVolText;
    }

    public static TextView getCurrentTimeText(PlayerActivity activity)
    {
        return activity.currentTimeText;
    }

    public static void setGestureType(PlayerActivity activity, int gestureType)
    {
        activity.gestureType = gestureType;
    }

    public static int getGestureType(PlayerActivity activity)
    {
        return activity.gestureType;
    }

    public static boolean isTouching(PlayerActivity activity)
    {
        return activity.touching;
    }

    /**
     * Only ever sets the flag; onTouchEvent clears it on ACTION_UP after committing the seek.
     */
    public static void markSeeking(PlayerActivity activity)
    {
        activity.seeking = true;
    }

    public static boolean isSeeking(PlayerActivity activity)
    {
        return activity.seeking;
    }

    public static int getLastSeekPosition(PlayerActivity activity)
    {
        return activity.lastSeekPosition;
    }

    public static int getSeekPosition(PlayerActivity activity)
    {
        return activity.seekPosition;
    }

    public static void setSeekPosition(PlayerActivity activity, int seekPosition)
    {
        activity.seekPosition = seekPosition;
    }

    public static int getGestureProgress(PlayerActivity activity)
    {
        return activity.gestureProgress;
    }

    public static void setGestureProgress(PlayerActivity activity, int gestureProgress)
    {
        activity.gestureProgress = gestureProgress;
    }

    public static boolean isGestureStarted(PlayerActivity activity)
    {
        return activity.gestureStarted;
    }

    /**
     * Only ever sets the flag; every ACTION_UP resets it to false.
     */
    public static void markGestureStarted(PlayerActivity activity)
    {
        activity.gestureStarted = true;
    }

    public static ImageView getLockScreenButton(PlayerActivity activity)
    {
        return activity.lockScreenButton;
    }

    public static void setScreenLocked(PlayerActivity activity, boolean screenLocked)
    {
        activity.screenLocked = screenLocked;
    }

    public static boolean isScreenLocked(PlayerActivity activity)
    {
        return activity.screenLocked;
    }

    public static boolean isGuideShowing(PlayerActivity activity)
    {
        return activity.guideShowing;
    }

    public static void clearGuideShowing(PlayerActivity activity)
    {
        activity.guideShowing = false;
    }

    public static Button getGuideCloseButton(PlayerActivity activity)
    {
        return activity.guideCloseButton;
    }

    /**
     * Returns the live list, not a copy, and it is null after onDestroy.
     */
    public static List getControlBars(PlayerActivity activity)
    {
        return activity.controlBars;
    }

    public static boolean isTitleShown(PlayerActivity activity)
    {
        return activity.titleShown;
    }

    public static TopBar getTopBar(PlayerActivity activity)
    {
        return activity.topBar;
    }

    public static BottomBar getBottomBar(PlayerActivity activity)
    {
        return activity.bottomBar;
    }

    public static RelativeLayout getMainLayout(PlayerActivity activity)
    {
        return activity.mainLayout;
    }

    public static ErrorView getErrorView(PlayerActivity activity)
    {
        return activity.errorView;
    }

    public static ControlOperateHandler getOperateHandler(PlayerActivity activity)
    {
        return activity.operateHandler;
    }

    public static PlayerControlsController getControlsController(PlayerActivity activity)
    {
        return activity.controlsController;
    }

    public static long getLastSeekTime(PlayerActivity activity)
    {
        return activity.lastSeekTime;
    }

    public static long getSeekTime(PlayerActivity activity)
    {
        return activity.seekTime;
    }

    public static void setSeekTime(PlayerActivity activity, long seekTime)
    {
        activity.seekTime = seekTime;
    }

    public static ImageView getGuideView(PlayerActivity activity)
    {
        return activity.guideView;
    }

    public static ProgressBar getTaskProgressBar(PlayerActivity activity)
    {
        return activity.taskProgressBar;
    }

    public static LinearLayout getDownloadTaskInfo(PlayerActivity activity)
    {
        return activity.downloadTaskInfo;
    }

    public static TextView getTaskProgressText(PlayerActivity activity)
    {
        return activity.taskProgressText;
    }

    public static void setTaskProgress(PlayerActivity activity, int taskProgress)
    {
        activity.taskProgress = taskProgress;
    }

    public static int getTaskProgress(PlayerActivity activity)
    {
        return activity.taskProgress;
    }

    public static void setOverlayShown(PlayerActivity activity, boolean overlayShown)
    {
        activity.overlayShown = overlayShown;
    }

    public static void setStepSize(PlayerActivity activity, int stepSize)
    {
        activity.stepSize = stepSize;
    }

    public static int getStepSize(PlayerActivity activity)
    {
        return activity.stepSize;
    }

    public static int getMinStep()
    {
        return MIN_STEP;
    }

    public static int getDefaultStep()
    {
        return DEFAULT_STEP;
    }

    public static int getMaxStep()
    {
        return MAX_STEP;
    }

    public static MessageHandler getUiHandler(PlayerActivity activity)
    {
        return activity.uiHandler;
    }

    public static LoadingView getLoadingView(PlayerActivity activity)
    {
        return activity.loadingView;
    }

    /**
     * Static bridge that lets outside handlers reach the private setControlsVisible.
     */
    public static void setControlsVisibility(PlayerActivity activity, boolean visible)
    {
        activity.setControlsVisible(visible);
    }

    /**
     * The null check covers calls after onDestroy, which sets controlBars to null. Showing steps
     * each bar through GONE to VISIBLE and returns early, so the bottom bar's volume controller is
     * dismissed only when hiding.
     */
    private void setControlsVisible(boolean visible)
    {
        if (this.controlBars != null)
        {
            if (visible)
            {
                for (Object item : this.controlBars)
                {
                    View view = (View)item;
                    view.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                }
                return;
            }
            // Hiding uses INVISIBLE, so the bars keep their space in the layout.
            for (Object item : this.controlBars)
                ((View)item).setVisibility(View.INVISIBLE);
            if (this.bottomBar != null)
                this.bottomBar.dismissVolumeController();
        }
    }

    public static void setLockButtonVisibility(PlayerActivity activity, boolean visible)
    {
        activity.setLockButtonVisible(visible);
    }

    /**
     * Showing steps the button through GONE to VISIBLE; on hiding it ends INVISIBLE whether or not
     * the screen is locked.
     */
    private void setLockButtonVisible(boolean visible)
    {
        if (this.lockScreenButton != null)
            if (visible)
            {
                this.lockScreenButton.setVisibility(View.GONE);
                this.lockScreenButton.setVisibility(View.VISIBLE);
            }
            else
            {
                if (this.screenLocked)
                    this.lockScreenButton.setVisibility(View.GONE);
                this.lockScreenButton.setVisibility(View.INVISIBLE);
            }
    }

    @Override
    public void onBackPressed()
    {
        LogUtils.d(getClass().getName(), "onBackPressed");
        // The guide flag is cleared first, whichever branch follows.
        if (this.guideShowing)
            this.guideShowing = false;
        // While locked, Back never leaves the screen: it shows a toast and, if the lock button is
        // hidden, reveals it and restarts message 2 so that only one is pending.
        if (this.screenLocked)
        {
            Toaster.show(this, getResources().getString(R.string.lock_screen_back));
            if ((this.lockScreenButton.getVisibility() == View.GONE) || (this.lockScreenButton.getVisibility() == View.INVISIBLE))
            {
                this.uiHandler.removeMessages(2);
                setLockButtonVisible(true);
                this.uiHandler.sendEmptyMessageDelayed(2, 5000L);
            }
        }
        else if (this.topBar.isPopupShown())
        {
            // An open top-bar popup is closed, and both bars and the lock button are shown;
            // messages 1 and 2 are removed before being re-sent, so repeated presses restart the
            // 5000 ms delay instead of queuing more messages.
            this.topBar.dismissPopup();
            this.uiHandler.removeMessages(1);
            this.uiHandler.removeMessages(2);
            setControlsVisible(true);
            setLockButtonVisible(true);
            this.uiHandler.sendEmptyMessageDelayed(1, 5000L);
            this.uiHandler.sendEmptyMessageDelayed(2, 5000L);
        }else {
            // Only with no lock and no popup does Back stop playback and let the base class finish
            // the activity.
            operateHandler.stopPlayback(false);
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        LogUtils.d(getClass().getName(), "onConfigurationChanged " + newConfig);
        // Playback resumes only in landscape with the keyguard not restricting input, the same
        // condition onCreate and onResume use.
        if ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) && (!this.keyguardManager.inKeyguardRestrictedInputMode()))
        {
            operateHandler.resumePlayback();
            // The volume display is synced again after resuming, as onResume also does.
            this.bottomBar.syncVoiceVolume();
        }
        // Nothing in this class sets portrait back to false.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            LogUtils.d(getClass().getName(), "ORIENTATION_PORTRAIT");
            this.portrait = true;
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        LogUtils.d(getClass().getName(), "onCreate");
        super.onCreate(savedInstanceState);
        // Fetched before anything else because the keyguard check below, and those in onResume and
        // onConfigurationChanged, rely on it.
        this.keyguardManager = ((KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE));
        // Keeps the display on while this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.test_player);
        this.titleShown = ((PlayerController) ConfigProvider.getInstance(this)).isTitleShown();
        SharedPreferences prefs = getSharedPreferences("application", Context.MODE_PRIVATE);
        String firstRunKey = AppInfo.FIRST_RUN_KEY;
        // Defaults to true, so a fresh install shows the guide; the key is then written false
        // below, so later launches start without it.
        this.guideShowing = prefs.getBoolean(firstRunKey, true);
        // On the first run, drop previously stored native player libraries.
        if (this.guideShowing)
        {
            deleteFile("libcyberplayer-core.so");
            deleteFile("libcyberplayer.so");
            deleteFile("libffmpeg.so");
            // commit writes the preference synchronously before setup goes on.
            prefs.edit().putBoolean(firstRunKey, false).commit();
        }
        // The controls controller must exist before the handler that wraps it; both are created
        // even when the start of playback is left to onResume.
        this.controlsController = new PlayerControlsController(this);
        this.operateHandler = new ControlOperateHandler(this.controlsController);

        if ((!this.keyguardManager.inKeyguardRestrictedInputMode()) && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE))
        {
            // When the keyguard restricts input or the screen is not in landscape, the intent is
            // left for onResume and initialized stays false.
            this.operateHandler.handleIntent(getIntent());
            this.initialized = true;
        }

        this.gestureDetector = new GestureDetector(this, new PlayerGestureListener(this));
        this.topBar = ((TopBar)findViewById(R.id.player_top_bar));
        this.bottomBar = ((BottomBar)findViewById(R.id.player_bottom_bar));
        this.loadingView = ((LoadingView)findViewById(R.id.player_loading_view));
        this.errorView = ((ErrorView)findViewById(R.id.player_error_view));
        this.mainLayout = ((RelativeLayout)findViewById(R.id.player_main));
        this.guideView = ((ImageView)findViewById(R.id.guide_view));
        this.guideView.setVisibility(View.GONE);
        this.topBar.setViewHolder(this.mainLayout);
        this.topBar.setActivity(this);
        this.bottomBar.setViewHolder(this.mainLayout);
        this.errorView.setViewHolder(this.mainLayout);
        this.brightVolText = ((TextView)findViewById(R.id.gestrue_bright_vol));
        this.currentTimeText = ((TextView)findViewById(R.id.time_current_big));
        this.guideCloseButton = ((Button)findViewById(R.id.btn_gesture_guide_close));
        this.guideCloseButton.setOnClickListener(new ControlsToggleListener(this));
        this.lockScreenButton = ((ImageView)findViewById(R.id.lock_screen));
        this.lockScreenButton.setOnClickListener(new ScreenLockListener(this));
        // These two bars are what setControlsVisible shows and hides together.
        this.controlBars.add(this.topBar);
        this.controlBars.add(this.bottomBar);
        // All three views send their control actions to the same operateHandler.
        this.topBar.setOnControlOperateListener(this.operateHandler);
        this.bottomBar.setOnControlOperateListener(this.operateHandler);
        this.errorView.setOnControlOperateListener(this.operateHandler);
        this.taskProgressBar = ((ProgressBar)findViewById(R.id.task_progressbar));
        this.downloadTaskInfo = ((LinearLayout)findViewById(R.id.download_task_info));
        this.taskProgressText = ((TextView)findViewById(R.id.task_progress_text));
        // Playback starts only after every view is found and wired, using the video and album that
        // handleIntent took from the intent above.
        if (this.initialized)
            this.controlsController.playVideo(this.operateHandler.getVideo(), this.operateHandler.getAlbum());
        // The observer stays registered until onDestroy unregisters it.
        EventBus.getInstance().register(this.eventObserver);
    }

    @Override
    protected void onDestroy()
    {
        LogUtils.d(getClass().getName(), "onDestroy");
        super.onDestroy();
        ControlOperateHandler handler = this.operateHandler;
        LogUtils.d(handler.getClass().getName(), "onActivityDestroy");
        // The current position (the engine's seconds, the video's milliseconds) is saved into the
        // video before the session is stopped and released.
        if (handler.videoView != null)
            handler.session.getPlayItem().position = handler.videoView.getCurrentPosition() * 1000;
        if (handler.session != null)
        {
            // Called before destroy, while the session still exists.
            handler.session.notifyPluginIfNeed();
            handler.session.destroy();
        }
        // Dropping every pending message, including the delayed 1 and 2, keeps them from reaching
        // the bars after teardown.
        this.uiHandler.removeCallbacksAndMessages(null);
        this.controlBars.clear();
        this.controlBars = null;
        this.gestureDetector = null;
        this.keyguardManager = null;
        ControlOperateHandler current = this.operateHandler;
        // Reads operateHandler before it is cleared below; a session playing a local file also
        // closes all the app's activities and exits the application.
        if (current.session != null ? current.session.isLocalFile() : false)
        {
            VideoApplication.closeActivities();
            VideoApplication.exit();
        }
        this.operateHandler = null;
        EventBus.getInstance().unregister(this.eventObserver);
    }

    @Override
    protected void onPause()
    {
        LogUtils.d(getClass().getName(), "onPause");
        super.onPause();
        this.topBar.onPause();
        ControlOperateHandler handler = this.operateHandler;
        LogUtils.d(handler.getClass().getName(), "onActivityPause");
        // Only the video view is paused; the session lives on until onDestroy.
        if (handler.videoView != null)
            handler.videoView.pause();
    }

    @Override
    protected void onResume()
    {
        LogUtils.d(getClass().getName(), "onResume");
        super.onResume();
        // Each resume hides the download info, clears overlayShown and sets stepSize back to
        // DEFAULT_STEP (100).
        this.downloadTaskInfo.setVisibility(View.INVISIBLE);
        this.overlayShown = false;
        this.stepSize = DEFAULT_STEP;
        this.bottomBar.syncVoiceVolume();
        this.topBar.refresh(this);
        // Same gate as in onCreate: a start left over from there, such as a launch in portrait,
        // happens here and sets initialized, while later resumes only resume playback.
        if ((!this.keyguardManager.inKeyguardRestrictedInputMode()) && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE))
            if (this.initialized)
            {
                this.operateHandler.resumePlayback();
            }
            else
            {
                this.operateHandler.handleIntent(getIntent());
                if (this.controlsController != null)
                    this.controlsController.playVideo(this.operateHandler.getVideo(), this.operateHandler.getAlbum());
                this.initialized = true;
            }
    }

    @Override
    protected void onStart()
    {
        LogUtils.d(getClass().getName(), "onStart");
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        LogUtils.d(getClass().getName(), "onStop");
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = true;
        // With the overlay shown, Back only asks controlsController to post its hide task and is
        // consumed, so onBackPressed is not reached.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.overlayShown))
        {
            this.controlsController.postHideTask();
            this.overlayShown = false;
        }
        else {

            LogUtils.d(getClass().getName(), "onKeyDown keyCode=" + keyCode);
            boolean handled = false;
            // Back without the overlay is not handled here and goes to the base class, which leads
            // to onBackPressed.
            if (KeyEvent.KEYCODE_BACK != keyCode)
            {
                // Volume keys change the player volume while music is playing.
                boolean musicActive = ((AudioManager)getSystemService(Context.AUDIO_SERVICE)).isMusicActive();
                // When no music is active, the volume keys stay unhandled and go to the base
                // class.
                if (musicActive && (keyCode == KeyEvent.KEYCODE_VOLUME_UP))
                {
                    // While locked or while the guide is showing, only message 1 is restarted
                    // around the volume change, and the bars are not shown.
                    if ((this.screenLocked) || (this.guideShowing))
                        this.uiHandler.removeMessages(1);
                    this.bottomBar.increaseVolume();
                    if ((this.screenLocked) || (this.guideShowing))
                        this.uiHandler.sendEmptyMessageDelayed(1, 5000L);
                    handled = true;
                }
                else if (musicActive && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN))
                {
                    if ((this.screenLocked) || (this.guideShowing))
                        this.uiHandler.removeMessages(1);
                    this.bottomBar.decreaseVolume();
                    if ((this.screenLocked) || (this.guideShowing))
                        this.uiHandler.sendEmptyMessageDelayed(1, 5000L);
                    handled = true;
                }
                // Otherwise a handled volume key shows both bars and the lock button and restarts
                // both 5000 ms messages.
                if ((handled) && (!this.screenLocked) && (!this.guideShowing))
                {
                    this.uiHandler.removeMessages(1);
                    this.uiHandler.removeMessages(2);
                    setControlsVisible(true);
                    setLockButtonVisible(true);
                    this.uiHandler.sendEmptyMessageDelayed(1, 5000L);
                    this.uiHandler.sendEmptyMessageDelayed(2, 5000L);
                }
            }
            if (!handled)
                result = super.onKeyDown(keyCode, event);

        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean result = true;
        // An event the gesture detector consumes returns true and skips the guide and seek
        // handling below.
        if (!this.gestureDetector.onTouchEvent(event))
        {
            // When locked, down and up are ignored, but the event still reaches the base class.
            if (!this.screenLocked)
            {
                switch (event.getAction())
                {
                    // The first touch dismisses the guide and makes the main layout background
                    // transparent.
                    case MotionEvent.ACTION_DOWN:
                        this.touching = true;
                        if (this.guideShowing)
                        {
                            this.guideShowing = false;
                            this.mainLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                            this.guideView.setVisibility(View.GONE);
                            this.operateHandler.onGuideDismissed();
                        }
                        break;
                    // The gesture ends: its type resets to -1 and both overlay texts are hidden.
                    case MotionEvent.ACTION_UP:
                        this.gestureType = -1;
                        this.brightVolText.setVisibility(View.INVISIBLE);
                        this.currentTimeText.setVisibility(View.INVISIBLE);
                        // A seek built up during the drag is committed on release: if seekPosition
                        // is 90000, seekTo receives 90000, lastSeekPosition becomes 90000 and
                        // seekTime is copied to lastSeekTime.
                        if (this.seeking)
                        {
                            this.lastSeekTime = this.seekTime;
                            this.seeking = false;
                            this.operateHandler.seekTo(this.seekPosition);
                            this.lastSeekPosition = this.seekPosition;
                        }
                        // touching and gestureStarted are reset on every release, whether or not a
                        // seek was pending.
                        this.touching = false;
                        this.gestureStarted = false;
                        break;
                    default:
                        break;
                }
            }
            result = super.onTouchEvent(event);
        }
        return result;
    }
}
