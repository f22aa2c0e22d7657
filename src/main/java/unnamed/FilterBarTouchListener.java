package unnamed;

import com.baidu.video.ui.widget.FilterView;

/** Passes a touch on one bar of a FilterView on to the view's touch listener. */
public final class FilterBarTouchListener implements FilterTouchCallback {
    final FilterView view;

    public FilterBarTouchListener(FilterView filterView) {
        this.view = filterView;
    }

    @Override
    public final void onTouch() {
        FilterTouchCallback listener = FilterView.getViewTouchListener(view);
        if (listener != null) {
            listener.onTouch();
        }
    }
}
