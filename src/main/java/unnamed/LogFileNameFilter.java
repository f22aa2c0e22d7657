package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/** The files LogFileScanTask handles: saved logs (".log") to upload and old ".dat" files to remove. */
final class LogFileNameFilter implements FilenameFilter {
    final LogFileScanTask owner;

    LogFileNameFilter(LogFileScanTask logfilescantask) {
        owner = logfilescantask;
    }

    @Override
    public final boolean accept(File dir, String name) {
        return name.endsWith(".log") || name.endsWith(".dat");
    }
}
