/*
 * Holds a resolution chooser popup: an adapter built from the view's context, plus its layout,
 * listener and window. dismissPopup closes any window and clears it, so a second call does
 * nothing.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public final class ResolutionPopup {
    public ResolutionAdapter adapter = null;
    public LinearLayout layout = null;
    public ControlOperateListener controller = null;
    public View view = null;
    public PopupWindow popupWindow = null;

    public ResolutionPopup(View view) {
        this.view = view;
        this.adapter = new ResolutionAdapter(this.view.getContext());
    }

    public final void dismissPopup() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
        this.popupWindow = null;
    }
}
