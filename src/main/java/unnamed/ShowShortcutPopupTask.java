/*
 * Shows the add-shortcut popup above the fragment's shortcut button. The popup is built on the
 * first run and reused afterwards. The task then hands a DismissPopupTask to AsyncUtil and calls
 * disableFirstEntryVideoDetail.
 */
package unnamed;

import android.graphics.Rect;

import com.lixiangdong.fzk.R;

final class ShowShortcutPopupTask implements Runnable {
    final VideoDetailFragment fragment;

    ShowShortcutPopupTask(VideoDetailFragment videoDetailFragment) {
        this.fragment = videoDetailFragment;
    }

    @Override
    public final void run() {
        if (fragment.loadingDialog == null) {
            int[] location = new int[2];
            fragment.shortCutButton.getLocationInWindow(location);
            // The rect is the button's bounds in window coordinates: a 100x40 button at (20, 300)
            // gives (20, 300, 120, 340).
            Rect rect = new Rect(location[0], location[1], location[0] + fragment.shortCutButton.getWidth(), location[1] + fragment.shortCutButton.getHeight());
            fragment.loadingDialog = new CustomPopupWindow(fragment.activity, fragment.shortCutButton, rect);
            fragment.loadingDialog.setAnimationStyle(R.style.AddShortcutPopupAnimation);
        }
        fragment.loadingDialog.showAboveAnchor();
        AsyncUtil.execute(new DismissPopupTask(this));
        AppUsageStats.disableFirstEntryVideoDetail(fragment.activity);
    }
}
