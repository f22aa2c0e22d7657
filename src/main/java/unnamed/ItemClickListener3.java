package unnamed;

import android.view.View;

/**
 * v is the tapped button, tagged with its layout id; position is the row.
 */
public interface ItemClickListener3 {
    void onItemClick(View v, int position);
}
