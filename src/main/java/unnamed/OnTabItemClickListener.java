package unnamed;

import android.view.View;

/**
 * Receives the taps on the tabs of NavigationTab; the tapped tab carries its index (Integer) as
 * its tag.
 */
public interface OnTabItemClickListener {
    public abstract void onClick(View view);
}
