/*
 * Handles a tap on a hot word: it searches for the text mapped to that word, then puts the text
 * into the keyword field with the cursor at its end.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;

final class KeywordClickListener implements OnKeywordClickListener {
    final SearchFragment fragment;

    KeywordClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onKeywordClick(String key) {
        LogUtils.debug(SearchFragment.TAG, "mKeywordsFlowOnClickListener.onClick");
        String text = (String) fragment.hotSearchData.queryMap.get(key);
        // search() clears suggestEnabled first, so the setText below does not schedule a
        // suggestion request for this text.
        fragment.search(text, true);
        if (fragment.keywordEdit == null) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            fragment.keywordEdit.setText(text);
            Editable editable = fragment.keywordEdit.getText();
            Selection.setSelection(editable, editable.length());
        }
    }

}
