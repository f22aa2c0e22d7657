package unnamed;

import com.baidu.video.ui.widget.FilterView;

/**
 * Hears one bar of a FilterView and passes a tapped option on to the view's listener, with the
 * index of the bar's condition.
 */
public final class FilterItemClickListener implements OnCategoryItemClickListener {
    final FilterView view;
    private final int filterIndex;

    public FilterItemClickListener(FilterView filterView, int filterIndex) {
        this.view = filterView;
        this.filterIndex = filterIndex;
    }

    @Override
    public final void onItemSelected(int position) {
        FilterItemListener listener = FilterView.getItemClickListener(view);
        if (listener != null) {
            listener.onFilterSelected(filterIndex, position);
        }
    }
}
