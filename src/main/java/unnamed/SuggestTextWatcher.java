package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Follows SuggestFragment's address box: the clear button shows while there is text, and the list
 * keeps the history entries whose address contains it.
 */
final class SuggestTextWatcher implements TextWatcher {
    final SuggestFragment fragment;

    SuggestTextWatcher(SuggestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String text = editable.toString();
        fragment.clearButton.setVisibility(StringUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);
        fragment.adapter.setFilter(text);
        fragment.adapter.notifyDataSetChanged();
    }
}
