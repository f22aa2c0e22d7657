package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped suggestion is searched at once. search() runs before the box is filled, so the watcher
 * sees suggestions disabled and requests none for this setText; the cursor then moves to the end.
 */
final class SuggestItemClickListener implements AdapterView.OnItemClickListener {
    final SearchFragment fragment;

    SuggestItemClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String text = (String) fragment.suggestData.suggestions.get(position);
        fragment.search(text, false);
        fragment.keywordEdit.setText(text);
        Editable editable = fragment.keywordEdit.getText();
        Selection.setSelection(editable, editable.length());
    }
}
