/*
 * Plays the tapped local video if its file still exists and can be read; otherwise it shows
 * LocalVideoFragment's cannot-play dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

final class LocalVideoItemClickListener implements AdapterView.OnItemClickListener {
  final LocalVideoFragment owner;

  LocalVideoItemClickListener(LocalVideoFragment fragment)
  {
    this.owner = fragment;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    LogUtils.d(LocalVideoFragment.TAG, "onItemClick.position=" + position);
    // Positions outside the videos list are ignored, because scans change that list.
    if ((position < 0) || (position >= this.owner.videos.size()))
        return;

    VideoItemAlt video = (VideoItemAlt)this.owner.videos.get(position);
    File file = new File(video.getPath());
    if ((file.exists()) && (file.canRead()))
    {
        PlayerLauncher.play(owner.getHostActivity(), null, video);
    }
    else
    {
      LocalVideoFragment.showCannotPlayDialog(this.owner);
    }
  }

}
