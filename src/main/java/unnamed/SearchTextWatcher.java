/*
 * After each edit of the keyword field, toggles the clear button and debounces suggestions by
 * posting message -1, which SearchFragment.handleMessage turns into a request 100 ms later.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
    final SearchFragment fragment;

    SearchTextWatcher(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence text,
            int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text,
            int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String keyword = fragment.keywordEdit.getText().toString();
        // Drops any pending request, so only the last edit within 100 ms triggers one.
        fragment.handler.removeMessages(-1);
        fragment.keywordClear.setVisibility(StringUtils.isEmpty(keyword) ? View.INVISIBLE
                : View.VISIBLE);
        if (!StringUtils.isEmpty(keyword)) {

            if (fragment.suggestEnabled) {
                fragment.handler.sendMessageDelayed(fragment.handler
                        .obtainMessage(-1), 100L);
            }
            // Set after the check, so text set by search() skips one request while later typing
            // gets suggestions.
            fragment.suggestEnabled = true;
        } else {
            fragment.suggestEnabled = false;
            fragment.setSuggestVisible(false, true);
        }
    }
}
