/*
 * Hides the soft keyboard for the search fragment's keyword field whenever the hot word area is
 * flung.
 */
package unnamed;

final class FlingListener implements OnFlingListener {
    final SearchFragment fragment;

    FlingListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFling() {
        fragment.hideKeyboard(fragment.keywordEdit);
    }
}
