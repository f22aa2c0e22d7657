package unnamed;

import java.io.File;
import java.io.FileFilter;

/** The report logs saved in DownloadConfig.logDir: files named "<md5>.log". */
final class LogFileFilter implements FileFilter {
    final ReportManager owner;

    LogFileFilter(ReportManager reportmanager) {
        owner = reportmanager;
    }

    @Override
    public final boolean accept(File file) {
        return file.isFile() && file.getName().endsWith(".log");
    }
}
