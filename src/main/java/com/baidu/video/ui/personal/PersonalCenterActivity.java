/*
 * Hosts one personal-area page picked by the "personal_type" extra: history, download, local
 * videos, collect, setting or feedback, each mapped to its own fragment in the frame container. An
 * empty extra finishes the activity at once. Key presses go to the fragment first, and otherwise
 * the back key closes the activity with a slide-out animation.
 */
package com.baidu.video.ui.personal;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.lixiangdong.fzk.R;

import unnamed.PersonalDownloadFragment;
import unnamed.SettingFragment;
import unnamed.StringUtils;
import unnamed.BaseFragmentActivity;
import unnamed.BaseFragment;
import unnamed.PersonalCollectFragment;
import unnamed.FeedbackFragment;
import unnamed.PersonalHistoryFragment;
import unnamed.LocalVideoFragment;

public class PersonalCenterActivity extends BaseFragmentActivity {

    private static final String TAG = PersonalCenterActivity.class.getSimpleName();

    private BaseFragment currentFragment;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.default_frame_container);

        String personalType = getIntent().getStringExtra("personal_type");
        if (StringUtils.isEmpty(personalType)) {
            finish();
            return;
        }

        if (personalType.equals("history")) {
            currentFragment = new PersonalHistoryFragment();
        } else if (personalType.equals("download")) {
            currentFragment = new PersonalDownloadFragment();
            // The download page opens on the tab named by "download_child", and falls back to the
            // downloading tab when the extra is absent.
            int childId = getIntent().getIntExtra("download_child", R.id.downloading_text);
            ((PersonalDownloadFragment) currentFragment).selectTab(childId);
        } else if (personalType.equals("local")) {
            currentFragment = new LocalVideoFragment();
            // Local and collect pages take their page name from string resources; the other pages
            // set none here.
            currentFragment.setPageName(getResources().getString(R.string.local_videos));
        } else if (personalType.equals("collect")) {
            currentFragment = new PersonalCollectFragment();
            currentFragment.setPageName(getResources().getString(R.string.collect));
        } else if (personalType.equals("setting")) {
            currentFragment = new SettingFragment();
        } else if (personalType.equals("feedback")) {
            currentFragment = new FeedbackFragment();
        }
        FragmentTransaction ft = this.fragmentManager.beginTransaction();
        ft.replace(R.id.frame_container, currentFragment);
        // commitAllowingStateLoss lets the transaction run even after the activity's state has
        // been saved, though that change may then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the fragment consumes the key, the method returns true; an unhandled back key
        // also returns true.
        if (currentFragment != null && currentFragment.onKeyDown(keyCode, event)) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            return true;
        }
        // A key that the fragment did not consume and that is not back reports false, so it is
        // left unhandled here.
        return false;
    }

}
