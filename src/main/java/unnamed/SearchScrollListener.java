/*
 * When the suggestion list's scroll state changes, hides the keyboard and clears focus from the
 * keyword field; scroll position updates are ignored.
 */
package unnamed;

import android.widget.AbsListView;

final class SearchScrollListener implements AbsListView.OnScrollListener {
    final SearchFragment fragment;

    SearchScrollListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        fragment.hideKeyboard(fragment.keywordEdit);
        fragment.keywordEdit.clearFocus();
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }
}
