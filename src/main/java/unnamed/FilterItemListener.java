package unnamed;

/** Hears the choice of an option in the filter panel: the condition's index and the option's. */
public interface FilterItemListener {
    void onFilterSelected(int filterIndex, int optionIndex);
}
