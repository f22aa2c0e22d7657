package unnamed;

/** Told the horizontal offset each time a BHorizontalScrollView scrolls. */
public interface OverScrolledObserver {
    void onScrolled(int scrollX);
}
