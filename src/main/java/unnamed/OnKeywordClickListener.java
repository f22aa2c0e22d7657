package unnamed;

/** Hears a tap on one of the hot words; key is the word shown. */
public interface OnKeywordClickListener {
    void onKeywordClick(String key);
}
