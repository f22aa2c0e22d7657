package com.baidu.video;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The tests' application (robolectric.properties): each test has an application of its own in the
 * one JVM, so the image loader, set up by an earlier one, is let go before this one sets it up.
 */
public class TestVideoApplication extends VideoApplication {

    @Override
    public void onCreate() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        super.onCreate();
    }
}
