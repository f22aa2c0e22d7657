package unnamed;

import android.os.Bundle;

/**
 * Base for fragments that report enable and show changes to a single ToggleListener.
 */
public abstract class ToggleFragment extends BaseFragment {
    private static final String TAG = ToggleFragment.class.getSimpleName();
    protected ToggleListener toggleListener;
    protected BaseFragment host;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host is the fragment set as this one's target; any other type throws ClassCastException here.
        host = (BaseFragment) getTargetFragment();
    }

    @Override
    public void onSaveState(Bundle outState) {
        super.onSaveState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public final void setToggleListener(ToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    public void onToggleEvent(ToggleEvent e) {
    }

    private void dispatchEvent(ToggleEvent e) {

        // Events are dropped when no listener is set or the event is null.
        if (toggleListener != null && e != null) {
            toggleListener.onToggle(this, e);
        }
    }

    protected final void notifyEnabled(boolean enable) {
        ToggleEvent e1 = new ToggleEvent(1);
        e1.putBoolean("enable", enable);
        dispatchEvent(e1);
    }

    /**
     * Code 2 carries the shown flag under the same "enable" key as code 1.
     */
    protected final void notifyShown(boolean shown) {
        ToggleEvent e1 = new ToggleEvent(2);
        e1.putBoolean("enable", shown);
        dispatchEvent(e1);
    }
}
