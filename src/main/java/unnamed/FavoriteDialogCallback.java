/*
 * Handles the dialog shown before a video is removed from favorites. On OK it clears the adapter's
 * collected flag, removes the AlbumInfo from the favorites store and shows a toast; any other
 * result keeps the favorite.
 */
package unnamed;

import android.widget.Toast;

import com.baidu.video.ui.widget.PopupDialog.ReturnType;
import com.lixiangdong.fzk.R;

final class FavoriteDialogCallback implements PopupResultListener {
    final VideoListFragment owner;
    private final AlbumInfo favoriteItem;

    FavoriteDialogCallback(VideoListFragment fragment, AlbumInfo albumInfo) {
        this.owner = fragment;
        this.favoriteItem = albumInfo;
    }

    @Override
    public final void onResult(ReturnType returnValue, boolean isChecked) {
        if (returnValue == ReturnType.OK) {
            this.owner.videoAdapter.setCollected(false);
            this.owner.favoriteManager.setCollect(this.favoriteItem, false);
            Toast.makeText(this.owner.context, this.owner.context.getString(R.string.favorite_info_remove), Toast.LENGTH_SHORT).show();
        }
    }
}
