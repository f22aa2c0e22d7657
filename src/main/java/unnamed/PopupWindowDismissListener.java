/*
 * On dismiss it makes the popup unfocusable again, undoing the setFocusable(true) that
 * showAboveAnchor applies after showing.
 */
package unnamed;

import android.widget.PopupWindow;

/**
 * PopupWindow dismiss listener
 *
 */
final class PopupWindowDismissListener implements PopupWindow.OnDismissListener {
    final CustomPopupWindow popup;

    PopupWindowDismissListener(CustomPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void onDismiss() {
        popup.setFocusable(false);
    }
}
