/*
 * Background task that sorts the model's videos in place by their natural order, logs each path,
 * then posts message 2 so LocalVideoFragment refreshes its list.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;

final class SortVideosTask extends BackgroundTask {
  final LocalVideoModel owner;

  SortVideosTask(LocalVideoModel model)
  {
    this.owner = model;
  }

  @Override
  public final void doWork()
  {
    Collections.sort(this.owner.videos);
    Iterator iterator = this.owner.videos.iterator();
    while (true)
    {
      if (!iterator.hasNext())
      {
        this.owner.handler.sendEmptyMessage(2);
        return;
      }
      VideoItemAlt video = (VideoItemAlt)iterator.next();
      LogUtils.d(LocalVideoModel.TAG, "path=" + video.getPath());
    }
  }
}
