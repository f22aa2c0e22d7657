/*
 * Background task that reads storage info and posts it to the model's handler as message 1, which
 * LocalVideoFragment shows as storage text.
 */
package unnamed;

import android.os.Bundle;

final class LoadVideosTask extends BackgroundTask {
  final LocalVideoModel owner;

  LoadVideosTask(LocalVideoModel model)
  {
    this.owner = model;
  }

  @Override
  public final void doWork()
  {
    Bundle storageInfo = StoragePaths.getInstance().getStorageInfo();
    HandlerUtils.sendMessageWithData(this.owner.handler, 1, storageInfo);
  }

}
