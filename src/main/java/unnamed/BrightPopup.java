package unnamed;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.SeekBar;

/**
 * The brightness of the player's window, from 30 to 225 (of 255), and the popup that sets it
 * (TopBarClickListener builds it over the anchor). It starts at the system's brightness.
 */
public final class BrightPopup {
    public View anchorView;
    public PopupWindow popupWindow;
    public SeekBar seekBar;
    public int brightness;

    public BrightPopup(View anchorView) {
        this.anchorView = anchorView;
        int system = Settings.System.getInt(anchorView.getContext().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 130);
        this.brightness = Math.max(30, Math.min(225, system));
    }

    /** Puts the brightness on the window of the anchor's screen. */
    public void apply() {
        if (this.anchorView.getContext() instanceof Activity) {
            Activity activity = (Activity) this.anchorView.getContext();
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.screenBrightness = this.brightness / 255.0f;
            activity.getWindow().setAttributes(params);
        }
    }
}
