package com.baidu.video.ui;

import android.os.Bundle;

import com.lixiangdong.fzk.R;

import unnamed.BaseFragmentActivity;
import unnamed.SearchFragment;

/**
 * The search screen: hosts the search fragment in the default frame container. Back goes to the
 * fragment first (suggestions, then results); when it has nothing left to close the screen ends.
 */
public class SearchActivity extends BaseFragmentActivity {

    private SearchFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.default_frame_container);
        fragment = (SearchFragment) fragmentManager.findFragmentById(R.id.frame_container);
        if (fragment == null) {
            fragment = new SearchFragment();
            fragmentManager.beginTransaction().add(R.id.frame_container, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        if (!fragment.handleBackPressed()) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    }
}
