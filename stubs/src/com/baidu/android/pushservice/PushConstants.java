// Stands in for the push SDK's entry point (com.baidu.android.pushservice): a channel that hands the app the messages given to it.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

/**
 * The push SDK's switch: the app asks it to start its channel at start-up. The stand-in has no push
 * server; a message handed to {@link #deliver(String)} reaches the app as the channel's messages do:
 * the app's "&lt;package&gt;.vspush.action.MESSAGE" service intent, the text under "message".
 */
public final class PushConstants {

    /** The app whose channel is open. */
    private static Context app;

    private PushConstants() {
    }

    /** Opens the push channel for the app. */
    public static void startPushService(Context context) {
        app = context.getApplicationContext();
    }

    /** A message from the push server; false while no channel is open. */
    public static boolean deliver(String message) {
        Context context = app;
        if (context == null) {
            return false;
        }
        Intent intent = new Intent(context.getPackageName() + ".vspush.action.MESSAGE");
        intent.setPackage(context.getPackageName());
        intent.putExtra("message", message);
        context.startService(intent);
        return true;
    }
}
