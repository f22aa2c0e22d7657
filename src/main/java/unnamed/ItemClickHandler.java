package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.video.download.task.VideoTask;

final class ItemClickHandler implements AdapterView.OnItemClickListener {
    final DownloadingFragment owner;

    ItemClickHandler(DownloadingFragment paramDownloadingFragment) {
        this.owner = paramDownloadingFragment;
    }

    @Override
    public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        // Outside edit mode a tap plays the task; in edit mode it toggles the row's selection.
        if(!this.owner.editMode)
        {
            LogUtils.debug(DownloadingFragment.TAG, "startPlay." + "position=" + paramInt);
            // The task is looked up again by key so playback uses the manager's current state.
            VideoTask localVideoTask = this.owner.downloadManager.find(((DownloadTaskItem) this.owner.adapter.getItems().get(paramInt)).task.getKey());
            VideoItem videoItem = VideoItemFactory.create(false).getDetail();
            videoItem.name = localVideoTask.getName();
            videoItem.source = localVideoTask.getWebUrl();
            videoItem.url = localVideoTask.getUrl();
            videoItem.episode = localVideoTask.getEpisode();
            videoItem.type = localVideoTask.getVideoType();
            AlbumInfo albumInfo = new AlbumInfo();
            albumInfo.videoItem = videoItem;
            albumInfo.category = localVideoTask.getAlbumTitle();
            albumInfo.imgUrl = localVideoTask.getAlbumCover();
            String subjectId = localVideoTask.getAlbumId();
            // An empty album id is replaced by "nearby_video_" followed by the digest of the url, so
            // the album id is never empty.
            albumInfo.id = (
                    subjectId.equals("") ? ("nearby_video_" + StringUtils3.digest(localVideoTask.getUrl())) : subjectId);
            albumInfo.source = videoItem.source;
            albumInfo.episode = videoItem.episode;
            videoItem.album = albumInfo;
            PlayerLauncher.launch(owner.activity, albumInfo, videoItem);
        } else {
            this.owner.adapter.toggleItem(paramInt);
        }
    }

}
