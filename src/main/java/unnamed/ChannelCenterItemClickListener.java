package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class ChannelCenterItemClickListener implements AdapterView.OnItemClickListener {
  final ChannelCenterFragment fragment;

  ChannelCenterItemClickListener(ChannelCenterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position,
      long paramLong) {
    // position indexes the adapter's item list. The clicked item's name drives navigation first
    // and is then logged with the event.
    NavItem vci = fragment.adapter.getItemAt(position);

    // 跳转
    fragment.getHostActivity().openChannel(vci.getName());

    // 统计
    StatisticsHelper.onEvent(fragment.getActivityContext(),
        "频道中心_点击",
        vci.getName());
  }
}
