/*
 * Handles taps on the action buttons of a video row and chooses the action from the tapped view's
 * Integer tag. Tag 0 toggles the video as a favorite, 1 opens its page in the in-app browser,
 * play_area starts playback and download_area starts a download. The favorite, play and download
 * cases each build an AlbumInfo of type 6 whose id is "nearby_video_" plus a digest of the bdhd
 * URL, so all three describe the same video in the same way. Removing a favorite first asks for
 * confirmation through PopupDialog and FavoriteDialogCallback.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.baidu.video.download.task.VideoTask;
import com.baidu.video.model.NearbyVideoInfo;
import com.baidu.video.ui.widget.PopupDialog;
import com.baidu.video.util.DownloadUtil;
import com.lixiangdong.fzk.R;

final class VideoActionListener implements RadarItemActionListener {
    final VideoListFragment owner;

    VideoActionListener(VideoListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onItemClick(View anchorView, int position) {
        // The position indexes the adapter's current items; if the item's info is null, the tap
        // does nothing.
        NearbyVideoInfo video = ((NearbyVideoItem) this.owner.videoAdapter.getItems().get(position)).info;
        if (video != null) {
            // The tag must be an Integer; a null tag throws on unboxing.
            switch (((Integer) anchorView.getTag()).intValue()) {
                case 0:
                    // The favorite toggle is logged as event 10027 before the URL check, so it is
                    // counted even when nothing changes.
                    ActionLogger.getInstance();
                    ActionLogger.log(this.owner.context, 10027);
                    if (!(video == null || video.getBdhdUrl() == null)) {
                        AlbumInfo albumInfo = new AlbumInfo();
                        albumInfo.type = 6;
                        // The id depends only on the bdhd URL, so repeated taps on the same video
                        // build the same id for the isCollected lookup.
                        albumInfo.id = "nearby_video_" + StringUtils3.digest(video.getBdhdUrl());
                        albumInfo.title = video.getName();
                        VideoItem videoItem = albumInfo.videoItem;
                        videoItem.url = video.getBdhdUrl();
                        videoItem.pageUrl = video.getVideoUrl();
                        videoItem.type = 6;
                        // Names are trimmed here, and getName must not be null, since trim is
                        // called on it.
                        videoItem.displayName = video.getName().trim();
                        videoItem.name = video.getName().trim();
                        // If the video is already a favorite, removal waits for OK in
                        // FavoriteDialogCallback; otherwise it is added at once and the adapter is
                        // marked collected.
                        if (this.owner.favoriteManager.isCollected(albumInfo)) {
                            PopupDialog delDialog = new PopupDialog(this.owner.activity, new FavoriteDialogCallback(this.owner, albumInfo));
                            delDialog.setTitle(delDialog.loadString(R.string.dialog_title_info))
                                    .setMessage(delDialog.loadString(R.string.dialog_message_delete_collect))
                                    .setPositiveButton(delDialog.loadString(R.string.ok))
                                    .setNegativeButton(delDialog.loadString(R.string.cancel))
                                    .show();
                        } else {
                            this.owner.videoAdapter.setCollected(true);
                            this.owner.favoriteManager.setCollect(albumInfo, true);
                            Toast.makeText(this.owner.context, this.owner.context.getString(R.string.favorite_info_add), Toast.LENGTH_SHORT).show();
                        }
                    }
                    return;
                // Tag 1 logs event 10028 and opens the video's page URL through the fragment,
                // without checking the bdhd URL.
                case 1:
                    ActionLogger.getInstance();
                    ActionLogger.log(this.owner.context, 10028);
                    this.owner.openVideo(video);
                    return;
                // Playback needs a bdhd URL; without one nothing plays, but the play click is
                // still sent to statistics with the video name under the fragment's page name.
                case R.id.play_area:
                    if (!(video == null || video.getBdhdUrl() == null)) {
                        AlbumInfo albumInfo2 = new AlbumInfo();
                        albumInfo2.type = 6;
                        albumInfo2.id = "nearby_video_" + StringUtils3.digest(video.getBdhdUrl());
                        albumInfo2.title = video.getName();
                        VideoItem videoItem2 = albumInfo2.videoItem;
                        videoItem2.url = video.getBdhdUrl();
                        videoItem2.pageUrl = video.getVideoUrl();
                        videoItem2.type = 6;
                        videoItem2.displayName = video.getName().trim();
                        videoItem2.name = video.getName().trim();
                        PlayerLauncher.play(this.owner.activity, albumInfo2, albumInfo2.videoItem);
                    }
                    ReportManager playStats = ReportManager.getInstance(this.owner.context);
                    Context playContext = this.owner.context;
                    String playTag = this.owner.pageName;
                    playStats.statClick(playContext, playTag, "play", video.getName());
                    return;
                // The download task is built from the same kind of AlbumInfo, but without a title
                // and with untrimmed names; the click statistic is sent even when the URL is
                // missing.
                case R.id.download_area:
                    if (!(video == null || video.getBdhdUrl() == null)) {
                        AlbumInfo albumInfo3 = new AlbumInfo();
                        albumInfo3.type = 6;
                        albumInfo3.id = "nearby_video_" + StringUtils3.digest(video.getBdhdUrl());
                        VideoItem videoItem3 = albumInfo3.videoItem;
                        videoItem3.url = video.getBdhdUrl();
                        videoItem3.pageUrl = video.getVideoUrl();
                        videoItem3.type = 6;
                        videoItem3.displayName = video.getName();
                        videoItem3.name = video.getName();
                        VideoTask newTask = TaskFileUtils.buildVideoTask(albumInfo3.videoItem, albumInfo3);
                        DownloadUtil.startDownload(this.owner.activity, newTask, null);
                    }
                    ReportManager downloadStats = ReportManager.getInstance(this.owner.context);
                    Context downloadContext = this.owner.context;
                    String downloadTag = this.owner.pageName;
                    downloadStats.statClick(downloadContext, downloadTag, "download", video.getName());
                    return;
                // Any other tag is ignored.
                default:
                    return;
            }
        }
    }
}
