package com.baidu.video.ui;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Holds what the sniffer works with: the application context, set as soon as the launcher gets
 * its base context, and the activity handed over on back from the welcome screen.
 */
public final class SnifferSecretHelper {

    private static Context context;

    private static WeakReference<Activity> activity;

    private SnifferSecretHelper() {
    }

    public static void initSecret(Context base) {
        Context app = base.getApplicationContext();
        context = app != null ? app : base;
    }

    public static void attachActivity(Activity host) {
        activity = new WeakReference<Activity>(host);
    }
}
