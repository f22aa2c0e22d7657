/*
 * Reads the storage info bundle in the background and posts it as message 2. The fragment turns it
 * into available and total sizes.
 */
package unnamed;

import android.os.Bundle;

final class StorageStatsTask extends BackgroundTask {
    final DownloadingDataLoader owner;

    StorageStatsTask(DownloadingDataLoader loader) {
        this.owner = loader;
    }

    @Override
    public final void doWork() {
        Bundle storageInfo = StoragePaths.getInstance().getStorageInfo();
        HandlerUtils.sendMessageWithData(this.owner.handler, 2, storageInfo);
    }
}
