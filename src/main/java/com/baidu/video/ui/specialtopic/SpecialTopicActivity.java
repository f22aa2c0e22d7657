/*
 * Shows the list of special topics in one fragment placed into the frame container. Back presses
 * go to that fragment first, and if it does not handle them, the activity finishes with a
 * slide-out animation.
 */
package com.baidu.video.ui.specialtopic;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.lixiangdong.fzk.R;

import unnamed.SpecialTopicFragment;
import unnamed.BaseFragmentActivity;

public class SpecialTopicActivity extends BaseFragmentActivity {

    private static final String TAG = SpecialTopicActivity.class.getSimpleName();
    private SpecialTopicFragment topicFragment;

    /**
     * The fragment is built during construction, before onCreate, so topicFragment is already set
     * when onCreate and onBackPressed use it.
     */
    public SpecialTopicActivity() {
        topicFragment = new SpecialTopicFragment();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.default_frame_container);

        FragmentTransaction ft = this.fragmentManager.beginTransaction();
        ft.replace(R.id.frame_container, topicFragment);
        ft.commit();
    }

    public void onBackPressed() {
        if (topicFragment == null || !topicFragment.handleBackPressed()) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    }

}
