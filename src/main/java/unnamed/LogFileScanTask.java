/*
 * Looks for leftover log files on external storage. If the log directory is missing it only
 * creates it. Otherwise it deletes each matching .dat file and queues an UploadTask for every
 * other match. When the directory already existed, the scan then removes itself from the manager's
 * tasks list.
 */
package unnamed;

import java.io.File;

final class LogFileScanTask implements Runnable {
	final ReportManager owner;

	public LogFileScanTask(ReportManager reportmanager) {
		owner = reportmanager;
	}

	@Override
	public final void run() {
		if (!ScreenUtils.isSdCardAvailable())
			return;
		File logFolder = new File(DownloadConfig.logDir);
		if (!logFolder.exists() || !logFolder.isDirectory())
			logFolder.mkdirs();
		else {
			File logFiles[] = logFolder.listFiles(new LogFileNameFilter(this));
			// listFiles returns null on an I/O error, and that case is treated as zero files.
			int m = logFiles == null ? 0 : logFiles.length;
			LogUtils.log(ReportManager.TAG, "file num:" + m);
			for (int i = 0; i < m; i++) {
				File log = logFiles[i];
				if (log.getAbsolutePath().endsWith(".dat"))
					log.delete();
				else {
					UploadTask task = new UploadTask(owner,log.getAbsolutePath());
					LogUtils.log(ReportManager.TAG, "file NO:" + i);
					owner.submitTask(task);
				}
			}

			synchronized (owner.tasks) {
				for (int i = 0; i < owner.tasks.size(); i++)
					if (((Runnable) owner.tasks.get(i)).equals(this)) {
						owner.tasks.remove(i);
						break;
					}

			}
		}
	}
}
