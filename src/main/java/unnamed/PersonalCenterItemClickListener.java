/*
 * Opens the tab named by the tapped PersonalItem's tag and records a 个人中心_点击 statistics event with
 * its name. The position indexes fragment.personalData.items, the same list the grid adapter
 * displays.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class PersonalCenterItemClickListener implements AdapterView.OnItemClickListener {
  final PersonalCenterFragment fragment;

  PersonalCenterItemClickListener(PersonalCenterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent,
      View view, int position, long id) {
    PersonalItem item = (PersonalItem) fragment.personalData.items.get(position);
    fragment.getHostActivity().openTab(item.tag);

    // 统计
    StatisticsHelper
        .onEvent(fragment.getActivityContext(),
                "个人中心_点击",
                item.name);
  }
}
