package com.baidu.video.browser;

import android.content.Intent;
import android.os.Bundle;

import com.lixiangdong.fzk.R;

import unnamed.BaseFragmentActivity;

/**
 * The in-app browser's screen: it hosts BrowserHomeFragment and hands it its extras ("video_url",
 * "can_sniffer", "from_video_radar", "StartFromCollect", "searchKey"), again for each new intent
 * that reaches it.
 */
public class BrowserHomeActivity extends BaseFragmentActivity {

    private BrowserHomeFragment homeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browser_home_layout);
        homeFragment = (BrowserHomeFragment) fragmentManager.findFragmentById(R.id.browser_home_container);
        if (homeFragment == null) {
            homeFragment = new BrowserHomeFragment();
            fragmentManager.beginTransaction().add(R.id.browser_home_container, homeFragment).commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        homeFragment.loadIntent(intent);
    }

    @Override
    public void onBackPressed() {
        if (!homeFragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }
}
