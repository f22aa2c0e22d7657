package unnamed;

/** Hears the order view's control open or close the filter panel. */
public interface OrderExpandCallback {
    void onExpandChanged(boolean expanded);
}
