/*
 * Handles a banner tap by reading the tapped position from the fragment's videoInfos and branching
 * on the video's kind. Kind 0 opens the video detail page and 1 opens the video's URL with an
 * ACTION_VIEW intent. Kind 2 launches the short-video player, and 3 opens a channel for the
 * video's category tag. Every path except a kind 3 whose category is not found ends by logging
 * event 10045 with the page name and title. Unknown kinds log without navigating.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.video.model.VideoInfo;
import com.baidu.video.model.VideoListFilter;

//轮播图点击事件
final class RecommendItemClickListener implements AdapterView.OnItemClickListener {
    final RecommendFragment fragment;

    RecommendItemClickListener(RecommendFragment recommendFragment) {
        fragment = recommendFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.d(fragment.TAG, "onItemClickListener...position=" + position);
        // The position must fall within videoInfos; banner models are built from this list in the
        // same order.
        VideoInfo videoInfo = (VideoInfo) fragment.videoInfos.get(position);
        switch (videoInfo.getKind()) {
            case 0://视频播放
                fragment.activity.openVideoDetail(videoInfo.getWorksId(), videoInfo.getSourceType());

                break;

            case 1://跳转到浏览器
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoInfo.getUrl()));
                fragment.startActivity(intent);
                break;
            case 2://短视频界面模块
                VideoItem shortVideoInfo = new VideoItem("short_video_", videoInfo.getTitle(), videoInfo.getUrl(), videoInfo.getImgUrl(), (byte) 0);
                PlayerLauncher.launch(fragment.getActivity(), shortVideoInfo.album, shortVideoInfo);
                break;
            case 3://分类目录跳转
                String categoryTag = videoInfo.getTag();
                NavItem item = fragment.videoDataManager.getTertiary(categoryTag);

                // A category tag the data manager does not know ends the click silently, with no
                // log entry.
                if (item != null) {
                    //获取标题
                    VideoListFilter filter = videoInfo.getFilter();
                    String title;

                    String name = item.getName();
                    // The category's name is the title unless it is empty or the video's filter
                    // has at least one name-value pair. Example: name "Movies" with a two-pair
                    // filter uses the video title; "Movies" with a null filter uses "Movies".
                    if ((StringUtils.isEmpty(name) || (filter != null && filter.toNameValuePairs().size() > 0))) {
                        title = videoInfo.getTitle();
                    } else {
                        title = name;
                    }

                    fragment.getHostActivity().openChannel(title, item.getTag(), videoInfo.getFilter());
                } else {
                    return;
                }
                break;
        }

        ActionLogger.getInstance();
        ActionLogger.log(fragment.context, 10045, fragment.pageName, videoInfo.getTitle());
    }
}
