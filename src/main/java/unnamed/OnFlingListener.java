package unnamed;

/** Hears a fling over the hot words. */
public interface OnFlingListener {
    void onFling();
}
