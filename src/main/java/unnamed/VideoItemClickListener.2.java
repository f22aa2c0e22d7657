package unnamed;

import android.view.View;
import android.widget.BaseAdapter;

import com.baidu.video.model.VideoInfo;

/**
 * Opens a tapped video row, or searches for it by title when it cannot be played.
 */
final class VideoItemClickListener implements VideoItemListener {

    VideoItemClickListener(VideoListFragment videoListFragment) {
        fragment = videoListFragment;
    }

    @Override
    public final void onRowClick(BaseAdapter baseAdapter, View view, int position, String extra) {
        // getItem may return null, for example for a position past the data. Such clicks are
        // ignored.
        VideoInfo videoinfo = (VideoInfo) ((ChannelVideoRowAdapter) baseAdapter).getItem(position);
        if (videoinfo != null) {
            // The fragment's source type is stamped on the item before it is used for the detail
            // page.
            videoinfo.setSourceType(fragment.sourceType);
            // A play filter of 0 opens the detail page. Any other value falls back to a title
            // search.
            if (videoinfo.getPlayFilter() == 0) {
                Logger.info(VideoListFragment.TAG, "show video detail");
                fragment.getHost().openVideoDetail(videoinfo.getWorksId(), videoinfo.getSourceType());
            } else {
                Logger.info(VideoListFragment.TAG, "can't play, search in Yingyin");
                fragment.getHost().searchYingyin(videoinfo.getTitle());
            }
            Logger.log((new StringBuilder(String.valueOf(fragment.channelKey))).append(" ").append(videoinfo.getTitle()).toString());
            ErrorReporter.flush();
            ErrorReporter.report(fragment.context, 10048, fragment.channelKey, videoinfo.getTitle());
        }
    }

    final VideoListFragment fragment;
}
