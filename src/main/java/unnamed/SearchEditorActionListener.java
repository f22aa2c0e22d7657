/*
 * On any editor action, submits the keyword field's text as a search; returning false leaves the
 * action to the field's default handling as well.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchFragment fragment;

    SearchEditorActionListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {

        String keyword = fragment.keywordEdit.getText().toString();
        fragment.search(keyword, false);
        return false;
    }
}
