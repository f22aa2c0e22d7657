/*
 * Handles a tap on a grid cell. It finds the tapped video in the fragment's item list, wraps it as
 * a playable item, starts the player and records an action log entry. Taps on the load-more footer
 * are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.BaseAdapter;

import com.baidu.video.model.VideoInfo;

/**
 * 点击监听
 */
final class ItemClickAdapterListener implements VideoItemListener {

	final ShortVideoFragment fragment;

	ItemClickAdapterListener(final ShortVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRowClick(final BaseAdapter adapter, final View rowView, int position, String title) {
		LogUtils.i(ShortVideoFragment.TAG, "mOnItemClickOfShortVideoList.position=" + position);
		if (rowView != this.fragment.loadMoreFooter) {
			// position is an index into the fragment's item list, as passed on by the cell click
			// listener.
			final VideoInfo video = (VideoInfo) this.fragment.getItems().get(position);
			VideoItem videoItem = new VideoItem("short_video_", video.getTitle(), video.getUrl(), video.getImgUrl(), (byte) 0);
			PlayerLauncher.launch(this.fragment.activity, videoItem.album, videoItem);
			ActionLogger.getInstance();
			ActionLogger.log(this.fragment.context, 10047, this.fragment.topic, video.getTitle());
		}
	}
}
