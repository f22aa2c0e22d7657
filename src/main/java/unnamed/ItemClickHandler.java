package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.video.download.task.VideoTask;

final class ItemClickHandler implements AdapterView.OnItemClickListener {
    final DownloadingFragment owner;

    ItemClickHandler(DownloadingFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Outside edit mode a tap plays the task; in edit mode it toggles the row's selection.
        if(!this.owner.editMode)
        {
            LogUtils.debug(DownloadingFragment.TAG, "startPlay." + "position=" + position);
            // The task is looked up again by key so playback uses the manager's current state.
            VideoTask task = this.owner.downloadManager.find(((DownloadTaskItem) this.owner.adapter.getItems().get(position)).task.getKey());
            VideoItem videoItem = VideoItemFactory.create(false).getDetail();
            videoItem.name = task.getName();
            videoItem.source = task.getWebUrl();
            videoItem.url = task.getUrl();
            videoItem.episode = task.getEpisode();
            videoItem.type = task.getVideoType();
            AlbumInfo albumInfo = new AlbumInfo();
            albumInfo.videoItem = videoItem;
            albumInfo.category = task.getAlbumTitle();
            albumInfo.imgUrl = task.getAlbumCover();
            String subjectId = task.getAlbumId();
            // An empty album id is replaced by "nearby_video_" followed by the digest of the url, so
            // the album id is never empty.
            albumInfo.id = (
                    subjectId.equals("") ? ("nearby_video_" + StringUtils3.digest(task.getUrl())) : subjectId);
            albumInfo.source = videoItem.source;
            albumInfo.episode = videoItem.episode;
            videoItem.album = albumInfo;
            PlayerLauncher.launch(owner.activity, albumInfo, videoItem);
        } else {
            this.owner.adapter.toggleItem(position);
        }
    }

}
