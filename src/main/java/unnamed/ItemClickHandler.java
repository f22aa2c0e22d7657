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
            // The task is looked up again by t() so playback uses the manager's current state.
            VideoTask localVideoTask = this.owner.downloadManager.find(((DownloadTaskItem) this.owner.adapter.getItems().get(paramInt)).task.t());
            VideoItem videoItem = VideoItemFactory.create(false).c();
            videoItem.n = localVideoTask.b();
            videoItem.f = localVideoTask.f();
            videoItem.e = localVideoTask.e();
            videoItem.i = localVideoTask.j();
            videoItem.g = localVideoTask.n();
            AlbumInfo albumInfo = new AlbumInfo();
            albumInfo.h = videoItem;
            albumInfo.d = localVideoTask.m();
            albumInfo.e = localVideoTask.l();
            String subjectId = localVideoTask.o();
            // An empty o() is replaced by "nearby_video_" followed by StringUtils3.a of e(), so
            // the album id is never empty.
            albumInfo.c = (
                    subjectId.equals("") ? ("nearby_video_" + StringUtils3.a(localVideoTask.e())) : subjectId);
            albumInfo.b = videoItem.f;
            albumInfo.g = videoItem.i;
            videoItem.j = albumInfo;
            PlayerLauncher.launch(owner.activity, albumInfo, videoItem);
        } else {
            this.owner.adapter.toggleItem(paramInt);
        }
    }

}
