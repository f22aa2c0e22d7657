package unnamed;

import android.view.View;

/**
 * All row areas report through this one callback, so implementations tell them apart by the
 * clicked view.
 */
public interface RadarItemActionListener {
    /**
     * 每项点击回调
     *
     * @param position 项序号
     */
    void onItemClick(View v, int position);
}
