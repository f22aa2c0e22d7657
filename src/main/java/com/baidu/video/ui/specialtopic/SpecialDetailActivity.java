/*
 * Shows the detail page of a special topic. A new detail fragment named after the "_topic" extra
 * fills the frame container. Back presses are offered to that fragment before the activity
 * finishes with a slide-out animation.
 */
package com.baidu.video.ui.specialtopic;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.lixiangdong.fzk.R;

import unnamed.SpecialDetailFragment;
import unnamed.BaseFragmentActivity;

public class SpecialDetailActivity extends BaseFragmentActivity {

    private SpecialDetailFragment detailFragment;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.default_frame_container);
        String _topic = getIntent().getStringExtra("_topic");
        detailFragment = new SpecialDetailFragment();
        // The extra is not checked, so a missing topic passes null as the page name.
        detailFragment.setPageName(_topic);
        FragmentTransaction ft = this.fragmentManager.beginTransaction();
        ft.replace(R.id.frame_container, detailFragment);
        ft.commit();
    }

    public void onBackPressed() {
        if (detailFragment == null || !detailFragment.handleBackPressed()) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    }
}
