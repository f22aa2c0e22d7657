/*
 * Deletes a task's folder under every storage root, removing the folder's direct entries first
 * because File.delete fails on a non-empty directory.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;

final class DeleteTaskRunnable implements Runnable {
    private final DownloadRequest task;

    DeleteTaskRunnable(DownloadRequest task) {
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            final ArrayList<String> paths = StoragePaths.getInstance().getPaths();
            if (paths != null) {
                for (String path : paths) {
                    final String taskDir = path + TaskFileUtils.fileSubDir + task.folderName;
                    // A failure in one root, including a null listFiles result making the loop
                    // throw, is printed and the next root is still tried; failures outside the
                    // loop are dropped silently.
                    try {
                        final File dir = new File(taskDir);
                        if (dir.exists()) {
                            final File[] files = dir.listFiles();
                            // delete sub files
                            for (File file : files) {
                                file.delete();
                            }

                            // delete the dir
                            dir.delete();
                        }
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (final Exception e) {
        }
    }
}
