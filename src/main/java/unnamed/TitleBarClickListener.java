/*
 * Dispatches title bar clicks by the Integer tag of the clicked view. Back finishes the host
 * activity and search opens search. Edit and cancel send a type 0 toggle event with the current
 * button text to the shown page, and the click is logged only when that text is the edit string.
 */
package unnamed;

import android.view.View;

import com.lixiangdong.fzk.R;

final class TitleBarClickListener implements View.OnClickListener {

	final PersonalDownloadFragment owner;

	TitleBarClickListener(PersonalDownloadFragment fragment) {
		owner = fragment;
	}

	public final void onClick(View v) {
		switch ((Integer) v.getTag()) {
		case R.id.titlebar_navigation:
			// 返回
			owner.getHostActivity().finish();
			break;
		case R.id.nav_search:
			// 搜索
			owner.getHostActivity().openSearch();
			break;
		case R.id.titlebar_edit:
		case R.id.titlebar_cancel:
			// 点击编辑或取消
			final ToggleEvent event = new ToggleEvent(0);
			final String text = owner.titleBar.getEditText();
			event.bundle.putString("text", text);
			// currentFragment is set by selectTab, which onResume calls.
			if (owner.currentFragment.isAdded()) {
				owner.currentFragment.onToggleEvent(event);
			}
			if (owner.titleBar.getEditText().equals(
					owner.context.getString(R.string.edit))) {
				ActionLogger.getInstance();
				ActionLogger.log(owner.context, "离线列表_编辑按钮点击");
			}
			break;
		default:
			break;
		}
	}
}
