/*
 * Hosts one AppRecommendFragment in the default frame container. It releases that same fragment's
 * resources when the activity is destroyed, and a back press finishes the activity with a
 * left-to-right slide.
 */
package com.baidu.video.ui;

import android.os.Bundle;

import android.support.v4.app.FragmentTransaction;

import com.lixiangdong.fzk.R;

import unnamed.AppRecommendFragment;
import unnamed.BaseFragmentActivity;

public class ThirdAppsActivity extends BaseFragmentActivity {

    private static final String TAG = SearchActivity.class.getSimpleName();

    /**
     * Kept as a field so onDestroy calls releaseResources on the exact instance that was committed
     * in onCreate.
     */
    private AppRecommendFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.default_frame_container);

        fragment = new AppRecommendFragment();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called right after finish so this slide pair replaces the default exit animation.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fragment != null) {
            fragment.releaseResources();
        }
    }
}
