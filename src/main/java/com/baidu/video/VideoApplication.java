package com.baidu.video;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Process;

import com.baidu.video.download.DownloadManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: the one instance from process start on, the start time, the live activities
 * (so that an externally started session can close them all), and the image loader's set-up.
 */
public class VideoApplication extends Application {

    private static VideoApplication instance;

    private final List<Activity> activities = new ArrayList<Activity>();

    private long startTime;

    private boolean fromPush;

    private DownloadManager downloadManager;

    public VideoApplication() {
        instance = this;
        startTime = System.currentTimeMillis();
    }

    public static VideoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityTracker());
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .build());
    }

    /** When the process started, in milliseconds. */
    public long getStartTime() {
        return startTime;
    }

    /** Marks that the app was opened from a push message. */
    public void setFromPush(boolean fromPush) {
        this.fromPush = fromPush;
    }

    /** The downloads, started on first use. */
    public synchronized DownloadManager getDownloadManager() {
        if (downloadManager == null) {
            downloadManager = new DownloadManager(this);
        }
        return downloadManager;
    }

    /** The app's folder under "baidu/" on each storage, where downloads are kept. */
    public String getAppFolder() {
        return "video";
    }

    /** Finishes every activity still alive. */
    public static void closeActivities() {
        List<Activity> live;
        synchronized (instance.activities) {
            live = new ArrayList<Activity>(instance.activities);
        }
        for (Activity activity : live) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Ends the process. */
    public static void exit() {
        Process.killProcess(Process.myPid());
    }

    /** Keeps the list of live activities. */
    private final class ActivityTracker implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (activities) {
                activities.add(activity);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (activities) {
                activities.remove(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
