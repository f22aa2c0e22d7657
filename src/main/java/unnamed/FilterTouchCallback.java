package unnamed;

/** Hears that the user has touched a view (the filter panel or one of its bars). */
public interface FilterTouchCallback {
    void onTouch();
}
