/*
 * Routes taps on SpecialDetailFragment's title bar to the host activity: back finishes it, and the
 * other buttons open history, download, "yingyin" or search.
 */
package unnamed;

import android.view.View;

import com.lixiangdong.fzk.R;

final class SpecialDetailNavClickListener
  implements View.OnClickListener
{
  final SpecialDetailFragment fragment;

  SpecialDetailNavClickListener(SpecialDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view)
  {
    // The view's Integer tag selects the action, and an unknown tag does nothing. Unlike
    // ChannelNavClickListener, the search tap here logs no action.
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
      break;
    default:
      break;
    }
  }
}
