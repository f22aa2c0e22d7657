package com.baidu.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.baidu.video.push.PushMessageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ConfigProvider;
import unnamed.PlayerController;

/** The update check offers the server's version only when it is newer than the app's (1.1 is 2). */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private void installedVersion(int code) {
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = code;
    }

    /** Opens the main screen and lets its update check end. */
    private static void start(Intent intent) throws InterruptedException {
        Robolectric.buildActivity(VideoActivity.class, intent).setup();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("update-check")) {
                thread.join(10000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The start-up check of an app as new as the server's says nothing; a push's check says there is nothing newer. */
    @Test
    public void theSameOrAnOlderVersionIsNotOffered() throws Exception {
        ((PlayerController) ConfigProvider.getInstance(context)).dismiss(); // the radar notice answered
        installedVersion(2);
        start(new Intent(context, VideoActivity.class));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(ShadowToast.getTextOfLatestToast());

        installedVersion(3);
        start(new Intent(PushMessageService.ACTION_UPDATE).setClass(context, VideoActivity.class));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }
}
