/*
 * Opens the detail page of the tapped topic. It reads the banner at the tapped position from the
 * fragment's BannerParser, passes that banner's shortName as the "_topic" extra to
 * SpecialDetailActivity, and records a statistics event with the banner's title.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.video.ui.specialtopic.SpecialDetailActivity;

final class ChannelItemClickListener
  implements AdapterView.OnItemClickListener
{
  final SpecialTopicFragment fragment;

  ChannelItemClickListener(SpecialTopicFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onItemClick(AdapterView view, View itemView, int position, long id)
  {
    // The position indexes the same banner list that TopicGridAdapter shows, so it maps straight
    // to the tapped cell.
    Banner banner = (Banner)this.fragment.channelList.getBanners().get(position);
    Intent intent = new Intent(this.fragment.getHostActivity(), SpecialDetailActivity.class);
    intent.putExtra("_topic", banner.shortName);
    this.fragment.startActivity(intent);
    StatisticsHelper.onEvent(this.fragment.getActivity(), "专题中心_点击", banner.title);
  }
}
