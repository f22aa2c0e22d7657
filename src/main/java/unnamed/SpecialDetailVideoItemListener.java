package unnamed;

import android.view.View;
import android.widget.BaseAdapter;

import com.baidu.video.model.VideoInfo;

final class SpecialDetailVideoItemListener
  implements VideoItemListener
{
  final SpecialDetailFragment fragment;

  SpecialDetailVideoItemListener(SpecialDetailFragment paramSpecialDetailFragment)
  {
    this.fragment = paramSpecialDetailFragment;
  }

  /**
   * Only rows of ChannelVideoAdapter or ShortVideoAdapter are handled; other adapters and null
   * items are ignored. The channel key is passed on for the click event.
   */
  @Override
  public final void onRowClick(BaseAdapter paramBaseAdapter, View paramView, int paramInt, String channelKey)
  {
    if ((paramBaseAdapter instanceof ChannelVideoAdapter))
    {
      VideoInfo video = (VideoInfo)((ChannelVideoAdapter)paramBaseAdapter).getItem(paramInt);
      if (video != null)
      {
        this.fragment.onVideoClick(video, channelKey);
      }
    }
    else if (paramBaseAdapter instanceof ShortVideoAdapter)
    {
      VideoInfo video = (VideoInfo)((ShortVideoAdapter)paramBaseAdapter).getItem(paramInt);
      if (video != null)
      {
        this.fragment.onVideoClick(video, channelKey);
      }
    }
  }
}
