/*
 * Callback for taps on a result row's buttons, given the tapped view and the row position.
 */
package unnamed;

import android.view.View;

public interface OnResultItemClickListener {
    void onItemClick(View v, int position);
}
