/*
 * Shows one VideoDetailFragment for the video id and type carried by the intent. A new intent
 * delivered to the running instance updates the same fragment's load parameters and reloads it,
 * instead of creating a new fragment. The back key is passed to the fragment rather than finishing
 * the activity.
 */
package com.baidu.video.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.lixiangdong.fzk.R;

import unnamed.BaseFragmentActivity;
import unnamed.LogUtils;
import unnamed.VideoDetailFragment;

public class VideoDetailActivity extends BaseFragmentActivity {
    private static final String TAG = VideoDetailActivity.class.getSimpleName();
    private VideoDetailFragment detailFragment;
    private String videoId;
    private int videoType;
    /**
     * True when the intent's action is the shortcut action that VideoActivity also checks;
     * recomputed on every new intent.
     */
    private boolean fromShortcut;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        LogUtils.debug(TAG, "onCreate...");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.default_frame_container);

        Intent intent = getIntent();
        videoId = intent.getStringExtra("videoid");
        // -1 when the intent carries no type.
        videoType = intent.getIntExtra("videoType", -1);
        LogUtils.debug(TAG, "onCreate.mId=" + videoId);
        LogUtils.debug(TAG, "onCreate.mType=" + videoType);

        detailFragment = new VideoDetailFragment();
        fromShortcut = "action_boot_video_detail_from_shortcut"
                .equals(intent.getAction());

        VideoDetailFragment.noOp();
        // Parameters are set before the commit, so they are in place when the fragment is
        // attached.
        detailFragment.setLoadParams(videoId, videoType);
        detailFragment.setPageName(getString(R.string.movie_detail_header_title));

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frame_container, detailFragment);
        transaction.commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        videoId = intent.getStringExtra("videoid");
        videoType = intent.getIntExtra("videoType", -1);
        fromShortcut = "action_boot_video_detail_from_shortcut"
                .equals(intent.getAction());

        VideoDetailFragment.noOp();
        // Reuses the fragment created in onCreate: setLoadParams followed by reload makes it show
        // the newly requested video.
        detailFragment.setLoadParams(videoId, videoType);
        detailFragment.reload();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean b = false;
        // Back is always consumed here: the fragment's onBackPressed runs and true is returned, so
        // super never sees it; other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            detailFragment.onBackPressed();
            b = true;
        }
        if (!b) {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
