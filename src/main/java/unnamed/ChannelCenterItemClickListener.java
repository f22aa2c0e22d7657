/*
 * Opens the tapped channel on the host activity by its name, then records a 频道中心_点击 statistics
 * event with that name.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class ChannelCenterItemClickListener implements AdapterView.OnItemClickListener {
  final ChannelCenterFragment fragment;

  ChannelCenterItemClickListener(ChannelCenterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    // The position indexes the same list that the grid adapter shows.
    NavItem item = fragment.adapter.getItemAt(position);

    // 跳转
    fragment.getHostActivity().openChannel(item.getName());

    // 统计
    StatisticsHelper.onEvent(fragment.getActivityContext(),
        "频道中心_点击",
        item.getName());
  }
}
