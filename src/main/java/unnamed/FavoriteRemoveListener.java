/*
 * Handles the confirmation popup for removing a favorite, and only OK acts. It flips the
 * fragment's collected flag, sets the uncollected icon, stores the album through saveAlbumToDb
 * with false and shows a short toast; other return types leave everything unchanged.
 */
package unnamed;

import android.widget.Toast;

import com.baidu.video.ui.widget.PopupDialog.ReturnType;
import com.lixiangdong.fzk.R;

//取消收藏确认
final class FavoriteRemoveListener implements PopupResultListener {
    final VideoDetailFragment fragment;

    FavoriteRemoveListener(VideoDetailFragment videoDetailFragment) {
        this.fragment = videoDetailFragment;
    }

    @Override
    public final void onResult(ReturnType returnType, boolean checked) {
        if (returnType == ReturnType.OK) {
            fragment.collected = !fragment.collected;
            fragment.collectBtn.setBackgroundResource(R.drawable.detail_collect_ico);
            fragment.videoLoader.saveAlbumToDb(fragment.mVideoDetail.getPlayInfo(), false);
            Toast.makeText(fragment.activity, fragment.activity.getString(R.string.favorite_info_remove), Toast.LENGTH_SHORT).show();
        }
    }
}
