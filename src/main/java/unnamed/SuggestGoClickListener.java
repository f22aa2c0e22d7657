/*
 * Handles SuggestFragment's go button: non-empty text in the URL field is passed to the fragment's
 * listener, empty text shows a short toast asking for a URL, and nothing happens when no listener
 * is set.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.lixiangdong.fzk.R;

final class SuggestGoClickListener implements View.OnClickListener {
    final SuggestFragment fragment;

    SuggestGoClickListener(SuggestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.listener != null) {
            if (fragment.urlEditText.getText() != null && !"".equals(fragment.urlEditText.getText().toString())) {
                fragment.listener.onSuggest(fragment.urlEditText.getText().toString());
            } else {
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.please_input_url), Toast.LENGTH_SHORT).show();
            }
        }

    }
}
