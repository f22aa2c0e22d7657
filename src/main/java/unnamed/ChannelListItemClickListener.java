/*
 * Row-click handler for the channel list: it resolves the tapped VideoInfo from the adapter, then
 * either opens its detail page or searches for its title, and logs the click.
 */
package unnamed;

import android.view.View;
import android.widget.BaseAdapter;

import com.baidu.video.model.VideoInfo;

final class ChannelListItemClickListener implements VideoItemListener {

    ChannelListItemClickListener(ChannelVideoListFragment videoListFragment) {
        fragment = videoListFragment;
    }

    @Override
    public final void onRowClick(BaseAdapter baseAdapter, View view, int position, String extra) {
        VideoInfo videoinfo = (VideoInfo) ((ChannelVideoRowAdapter) baseAdapter).getItem(position);
        if (videoinfo != null) {
            // The fragment's source type is stamped on the item first because the detail call
            // below reads it back through getSourceType.
            videoinfo.setSourceType(fragment.sourceType);
            // Only a play filter of 0 opens the detail page; every other value sends the title to
            // a search instead.
            if (videoinfo.getPlayFilter() == 0) {
                Logger.info(ChannelVideoListFragment.TAG, "show video detail");
                fragment.getHostActivity().openVideoDetail(videoinfo.getWorksId(), videoinfo.getSourceType());
            } else {
                Logger.info(ChannelVideoListFragment.TAG, "can't play, search in Yingyin");
                fragment.getHostActivity().searchYingyin(videoinfo.getTitle());
            }
            Logger.log((new StringBuilder(String.valueOf(fragment.pageName))).append(" ").append(videoinfo.getTitle()).toString());
            ActionLogger.getInstance();
            ActionLogger.log(fragment.context, 10048, fragment.pageName, videoinfo.getTitle());
        }
    }

    final ChannelVideoListFragment fragment;
}
