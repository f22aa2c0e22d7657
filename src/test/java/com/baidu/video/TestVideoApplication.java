package com.baidu.video;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.UncheckedIOException;

import stubserver.StubServer;
import unnamed.AppSettings;
import unnamed.NavigationManager;
import unnamed.Resettable;
import unnamed.SplashLoader;

/**
 * The tests' application (robolectric.properties): each test has an application of its own in the
 * one JVM, so the image loader and the settings, splash and navigation singletons, set up by an
 * earlier one, are let go before this one starts; the stand-in server runs once for all tests.
 */
public class TestVideoApplication extends VideoApplication {

    @Override
    public void onCreate() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        for (Resettable r : new Resettable[] {AppSettings.getInstance(), SplashLoader.getInstance(), NavigationManager.getInstance()}) {
            if (r != null) {
                r.reset();
            }
        }
        try {
            StubServer.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        super.onCreate();
    }
}
