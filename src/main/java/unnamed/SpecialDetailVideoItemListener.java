/*
 * Turns a row tap inside a section into SpecialDetailFragment.onVideoClick, passing the section's
 * channel key.
 */
package unnamed;

import android.view.View;
import android.widget.BaseAdapter;

import com.baidu.video.model.VideoInfo;

final class SpecialDetailVideoItemListener
  implements VideoItemListener
{
  final SpecialDetailFragment fragment;

  SpecialDetailVideoItemListener(SpecialDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onRowClick(BaseAdapter adapter, View row, int position, String channelKey)
  {
    // Only ChannelVideoAdapter and ShortVideoAdapter rows are handled. Taps in other adapters, or
    // positions whose item is null, are ignored.
    if ((adapter instanceof ChannelVideoAdapter))
    {
      VideoInfo video = (VideoInfo)((ChannelVideoAdapter)adapter).getItem(position);
      if (video != null)
      {
        this.fragment.onVideoClick(video, channelKey);
      }
    }
    else if (adapter instanceof ShortVideoAdapter)
    {
      VideoInfo video = (VideoInfo)((ShortVideoAdapter)adapter).getItem(position);
      if (video != null)
      {
        this.fragment.onVideoClick(video, channelKey);
      }
    }
  }
}
