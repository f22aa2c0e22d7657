/*
 * Launch welcome screen: it puts a WelcomeFragment in the frame container, and passes the base
 * context to SnifferSecretHelper.initSecret as soon as the context is attached. A back press goes
 * only to SnifferSecretHelper.attachActivity.
 */
package com.baidu.video.ui;

import android.content.Context;
import android.os.Bundle;

import com.lixiangdong.fzk.R;

import unnamed.BaseFragmentActivity;
import android.support.v4.app.FragmentTransaction;
import unnamed.WelcomeFragment;

/**
 * 启动欢迎页
 */
public class WelcomActivity extends BaseFragmentActivity {

    private static final String TAG = WelcomActivity.class.getSimpleName();

    private WelcomeFragment welcomeFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.default_frame_container);

        welcomeFragment = new WelcomeFragment();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frame_container, welcomeFragment);
        transaction.commit();
    }

    @Override
    protected void attachBaseContext(final Context newBase) {
        // attachBaseContext runs before onCreate, so initSecret has already been called when the
        // welcome fragment is created.
        super.attachBaseContext(newBase);
        SnifferSecretHelper.initSecret(newBase);
    }

    /**
     * super.onBackPressed is not called, so the default finish does not run and attachActivity is
     * the only response.
     */
    @Override
    public void onBackPressed() {
        // 返回键不直接退出
        SnifferSecretHelper.attachActivity(this);
    }
}
