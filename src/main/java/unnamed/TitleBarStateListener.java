/*
 * Mirrors edit state from the shown download page onto the title bar and ignores events from the
 * other page. Type 1 updates the edit button and type 2 the cancel button, each with the enable
 * flag and text from the event bundle.
 */
package unnamed;

import android.os.Bundle;

final class TitleBarStateListener implements ToggleListener {

	final PersonalDownloadFragment owner;

	TitleBarStateListener(PersonalDownloadFragment fragment) {
		owner = fragment;
	}

	public final void onToggle(ToggleFragment fragment, ToggleEvent event) {
		if (fragment == owner.currentFragment) {
			Bundle bundle = event.bundle;
			boolean flag = bundle.getBoolean("enable");
			String text = bundle.getString("text");
			switch (event.type) {
			case 1:
				owner.titleBar.updateEditButton(flag, text);
				break;

			case 2:
				owner.titleBar.updateCancelButton(flag, text);
				break;
			}
		}
	}
}
