package unnamed;

import java.util.Collections;
import java.util.Iterator;

final class SortVideosTask extends BackgroundTask {
  final LocalVideoModel owner;

  SortVideosTask(LocalVideoModel paramLocalVideoModel)
  {
    this.owner = paramLocalVideoModel;
  }

  @Override
  public final void doWork()
  {
    // Sorts in place by natural order, so every item must be Comparable.
    Collections.sort(this.owner.videos);
    Iterator localIterator = this.owner.videos.iterator();
    while (true)
    {
      if (!localIterator.hasNext())
      {
        // Message 2 tells the fragment to copy the sorted list into its adapter.
        this.owner.handler.sendEmptyMessage(2);
        return;
      }
      VideoItemAlt localVideoItem2 = (VideoItemAlt)localIterator.next();
      LogUtils.d(LocalVideoModel.TAG, "path=" + localVideoItem2.getPath());
    }
  }
}
