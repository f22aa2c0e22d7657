/*
 * Entry point for outside apps that start video playback. It accepts only intents whose action
 * equals the video-search action string, hands the whole intent to a VideoRouteFragment shown in
 * the dialog-style frame, and reports the launch to two statistics sinks. Any other intent, a null
 * intent, or a null or empty action makes the activity finish at the end of onCreate.
 */
package com.baidu.video.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.lixiangdong.fzk.R;

import unnamed.BaseFragmentActivity;
import unnamed.LogUtils;
import unnamed.ReportManager;
import unnamed.StatisticsHelper;
import unnamed.StringUtils;
import unnamed.VideoRouteFragment;

/**
 * 提供给第三方调用的入口类，处理第三方的视频调起。
 */
public class ThirdInvokeActivtiy extends BaseFragmentActivity {
    private static final String TAG = ThirdInvokeActivtiy.class.getSimpleName();
    //调起结果
    private final String result = "success";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Label used for both reports; it is filled only on the matching path, and reporting
        // happens only there.
        String play = "";
        setContentView(R.layout.default_frame_container_dialog);
        final Intent intent = getIntent();
        // Becomes true only after the route fragment is committed; while false, the activity
        // finishes at the end of onCreate.
        boolean isOK = false;
        if (intent != null) {
            LogUtils.debug(TAG, "intent = " + intent.toURI());
            String action = intent.getAction();
            //第三方调起视频的action
            final String action_play = "com.baidu.search.video";
            if (!StringUtils.isEmpty(action)) {
                if (action_play.equals(action)) {
                    play = "大站正版视频调起";
                    VideoRouteFragment videoRouteFragment = new VideoRouteFragment();
                    // The fragment receives the intent before it is committed, so its routing data
                    // is set before it is attached.
                    videoRouteFragment.loadIntentArgs(intent);
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.frame_container, videoRouteFragment);
                    transaction.commit();
                    isOK = true;
                    ReportManager.getInstance(this).statWebLaunch(play);
                    // The result field is always "success"; this call is reached only when the
                    // action matched.
                    StatisticsHelper.onEvent(this, play, result);
                }
            }
        }
        if (!isOK) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }
}
