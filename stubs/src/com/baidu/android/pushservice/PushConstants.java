package com.baidu.android.pushservice;

// Stands in for the push SDK's entry point (com.baidu.android.pushservice): there is no push channel to open.

import android.content.Context;

/** The push SDK's switch: the app asks it to start its channel at start-up. */
public final class PushConstants {

    private PushConstants() {
    }

    /** Starts the SDK's push channel; the stand-in has no channel, so nothing is opened. */
    public static void startPushService(Context context) {
    }
}
