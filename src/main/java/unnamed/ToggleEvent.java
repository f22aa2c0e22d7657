package unnamed;

import android.os.Bundle;

/**
 * A change passed between the personal-area tabs and their title bar: 0 edit/cancel clicked (with
 * "text"), 1 edit button state, 2 shown state (both with "enable").
 */
public class ToggleEvent {

    public final int type;

    public final Bundle bundle = new Bundle();

    public ToggleEvent(int type) {
        this.type = type;
    }

    public void putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
    }
}
