/*
 * Sends a tapped row from one of the recommend page's list adapters to its destination and records
 * a click statistic. A ChannelVideoAdapter row opens the video detail page through the fragment's
 * host activity. A VideoListAdapter row shows a promotion dialog when its group key is "info" and
 * the advert manager allows it. Any other VideoListAdapter row launches the player on a
 * short-video item. All shared state (activity, context, page name, data and advert managers) is
 * read from the RecommendFragment passed to the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.BaseAdapter;

import com.baidu.video.model.VideoInfo;
import com.lixiangdong.fzk.R;

final class AdapterItemClickListener implements VideoItemListener {
    final RecommendFragment fragment;

    AdapterItemClickListener(RecommendFragment recommendFragment) {
        fragment = recommendFragment;
    }

    @Override
    public final void onRowClick(BaseAdapter adapter, View rowView, int position, String tag) {
        // Only these two adapter types are handled; a row from any other adapter does nothing and
        // reports nothing.
        if (adapter instanceof ChannelVideoAdapter) {
            VideoInfo videoInfo = (VideoInfo) ((ChannelVideoAdapter) adapter).getItem(position);
            // A null item ends the click with no navigation and no statistic.
            if (videoInfo == null) {
                return;
            }

            fragment.activity.openVideoDetail(videoInfo.getWorksId(), videoInfo.getSourceType());

            // Reports event 10046 with the fragment's page name, the caller-supplied tag and the
            // video title, after navigation has been started.
            ReportManager.getInstance(fragment.context).statEvent(fragment.context, 10046,
                    fragment.pageName,
                    tag,
                    videoInfo.getTitle());
        } else if (adapter instanceof VideoListAdapter) {
            VideoInfo videoInfo = (VideoInfo) ((VideoListAdapter) adapter).getItem(position);
            if (videoInfo == null) {
                return;
            }


            // The adapter's title serves as the key for looking up the section's group key in the
            // data manager.
            String clickGroupKey = ((VideoListAdapter) adapter).getTitle();

            // The empty check runs first, so an empty title never reaches getGroupKey and such
            // rows go straight to the player.
            if (!StringUtils.isEmpty(clickGroupKey) && "info".equals(fragment.videoDataManager.getGroupKey(clickGroupKey))) {
                Logger.d(fragment.TAG, "OnItemClickListener##ShortVideoAdapter##getTitle():" + clickGroupKey);
                AppUsageStats.increaseNewsHomeStartCount(fragment.context);
                //根据配置判断是否弹出新闻客户端推广
                if (fragment.apkDownloader.isAvailable(fragment.videoDataManager.getGroupKey(clickGroupKey))) {
                    Logger.d(fragment.TAG, "prompt download dialog");

                    // Called before the dialog is built, so it runs whether or not the user later
                    // picks download.
                    AppUsageStats.disableNewsHomeAds(fragment.context);

                    AlertDialogBuilder dialog = new AlertDialogBuilder(fragment.activity);
                    dialog.title = fragment.getString(R.string.dialog_title_app_recommend);
                    dialog.message = fragment.getString(R.string.dialog_message_baidunews);
                    dialog.setPositiveButton(fragment.getString(R.string.dialog_btn_download), new DownloadDialogClickListener(fragment))
                            .setNegativeButton(fragment.getString(R.string.dialog_btn_ignore), new DismissDialogClickListener(fragment));
                    dialog.create().show();

                    ActionLogger.getInstance();
                    ActionLogger.log(fragment.context,
                            "advert_home");
                    // Returning here skips both the player launch and the 10046 report; the only
                    // record of this click is the "advert_home" action log.
                    return;
                }
            }

            // The item is built with the fixed prefix "short_video_" and a zero type byte, taking
            // title, URL and image from the tapped video.
            VideoItem shortVideoInfo = new VideoItem("short_video_", videoInfo.getTitle(), videoInfo.getUrl(), videoInfo.getImgUrl(), (byte) 0);
            PlayerLauncher.launch(fragment.getActivity(), shortVideoInfo.album, shortVideoInfo);

            ReportManager.getInstance(fragment.context).statEvent(fragment.context, 10046,
                    fragment.pageName,
                    tag,
                    videoInfo.getTitle());
        }
    }
}
