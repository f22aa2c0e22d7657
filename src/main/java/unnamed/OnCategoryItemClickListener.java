package unnamed;

/** Hears a tap on a tab of a CategoryBar: the position of the tab, now the selected one. */
public interface OnCategoryItemClickListener {
    void onItemSelected(int position);
}
