package unnamed;

import android.view.View;
import android.widget.AdapterView;

/** A tap on a result row, or on one of its buttons (play, an episode, more), opens the result. */
final class ResultClickListener implements OnResultItemClickListener, AdapterView.OnItemClickListener {
    final VideoResultFragment fragment;

    ResultClickListener(VideoResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View v, int position) {
        fragment.openResult(position);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.openResult(position);
    }
}
