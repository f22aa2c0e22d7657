/*
 * Starts the push registration service with ACTION_START under a fixed ANDROID_ID and waits until
 * it stops itself. It then checks that the report server recorded that device with push_enable
 * "true", and that the settings hold a positive getDuration and a getVolume of 1.
 */
package com.baidu.video.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ReportRoutes;
import unnamed.ConfigProvider;
import unnamed.PlayerController;

@RunWith(RobolectricTestRunner.class)
public class PushRegisterServiceTest {

    /** ACTION_START: a token, then the device registered with it, kept in the settings; then the service stops. */
    @Test
    public void registersTheDeviceWithAFreshTokenAndStops() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The fixed ANDROID_ID is the key used to read the server's device map below.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-push-1");
        PushRegisterService service = Robolectric.buildService(PushRegisterService.class,
                new Intent(PushRegisterService.ACTION_START)).create().startCommand(0, 1).get();
        long end = System.currentTimeMillis() + 10000;
        // Each round idles the main looper so the service's work and its stopSelf can run, for up
        // to 10 seconds.
        while (!shadowOf(service).isStoppedBySelf() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
        Map<String, String> device = ReportRoutes.devices().get("device-push-1");
        assertEquals("true", device.get("push_enable"));
        PlayerController settings = (PlayerController) ConfigProvider.getInstance(context);
        assertTrue(settings.getDuration() > 0);
        assertEquals(1, settings.getVolume());
    }
}
