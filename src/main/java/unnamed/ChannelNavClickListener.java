/*
 * Routes taps on SpecialTopicFragment's title bar to the host activity: back finishes it, and the
 * other buttons open history, download, "yingyin" or search.
 */
package unnamed;

import android.view.View;

import com.lixiangdong.fzk.R;

final class ChannelNavClickListener
  implements View.OnClickListener
{
  final SpecialTopicFragment fragment;

  ChannelNavClickListener(SpecialTopicFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view)
  {
    // The clicked view must carry an Integer tag that holds one of these ids. Any other tag value
    // does nothing.
    switch (((Integer)view.getTag()))
    {
    case R.id.titlebar_navigation:
      this.fragment.getHostActivity().finish();
      break;
    case R.id.nav_history:
      this.fragment.getHostActivity().openTab("history");
      break;
    case R.id.nav_download:
     	this.fragment.getHostActivity().openTab("download");
      break;
    case R.id.nav_yingyin:
     	this.fragment.getHostActivity().openYingyin("");
      break;
    case R.id.nav_search:
      this.fragment.getHostActivity().openSearch();
      // Only the search tap logs an action, code 10040.
      ActionLogger.getInstance();
      ActionLogger.log(this.fragment.context, 10040);
      break;
    default:
      break;
    }
  }
}
