package unnamed;

import android.view.View;

import com.lixiangdong.fzk.R;

final class ChannelNavClickListener
  implements View.OnClickListener
{
  final ChannelFragment fragment;

  ChannelNavClickListener(ChannelFragment paramChannelFragment)
  {
    this.fragment = paramChannelFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Tags must be Integer view ids, and unknown ids are ignored. Only search also reports an
    // event.
    switch (((Integer)paramView.getTag()))
    {
    case R.id.titlebar_navigation:
      this.fragment.getBaseActivity().finish();
      break;
    case R.id.nav_history:
      this.fragment.getBaseActivity().showHistory();
      break;
    case R.id.nav_download:
     	this.fragment.getBaseActivity().showDownloads();
      break;
    case R.id.nav_yingyin:
     	this.fragment.getBaseActivity().showYingyin("");
      break;
    case R.id.nav_search:
      this.fragment.getBaseActivity().showSearch();
      ErrorReporter.getInstance();
      ErrorReporter.reportEvent(this.fragment.context, 10040);
      break;
    default:
      break;
    }
  }
}
