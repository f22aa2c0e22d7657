package unnamed;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

final class LocalVideoItemClickListener implements AdapterView.OnItemClickListener {
  final LocalVideoFragment owner;

  LocalVideoItemClickListener(LocalVideoFragment paramLocalVideoFragment)
  {
    this.owner = paramLocalVideoFragment;
  }

  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    LogUtils.d(LocalVideoFragment.TAG, "onItemClick.position=" + paramInt);
    // Positions outside the list are ignored.
    if ((paramInt < 0) || (paramInt >= this.owner.videos.size()))
        return;

    VideoItemAlt localVideoItem = (VideoItemAlt)this.owner.videos.get(paramInt);
    File localFile = new File(localVideoItem.getPath());
    // Only an existing, readable file is played. A missing or unreadable file gets the cannot-play
    // dialog.
    if ((localFile.exists()) && (localFile.canRead()))
    {
        PlayerLauncher.play(owner.getHostActivity(), null, localVideoItem);
    }
    else
    {
      LocalVideoFragment.showCannotPlayDialog(this.owner);
    }
  }

}
