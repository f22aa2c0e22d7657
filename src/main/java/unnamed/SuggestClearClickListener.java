package unnamed;

import android.view.View;

/** Empties SuggestFragment's address box (its text watcher then shows every history entry). */
final class SuggestClearClickListener implements View.OnClickListener {
    final SuggestFragment fragment;

    SuggestClearClickListener(SuggestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.urlEditText.setText("");
    }
}
