package unnamed;

import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * The storages downloads can go to: the device's own (external storage directory) and a
 * removable card (named by SECONDARY_STORAGE), each while it is there.
 */
public final class StoragePaths {
    private static StoragePaths instance;

    private StoragePaths() {
    }

    public static synchronized StoragePaths getInstance() {
        if (instance == null) {
            instance = new StoragePaths();
        }
        return instance;
    }

    /** The roots of the storages there now. */
    public ArrayList<String> getPaths() {
        ArrayList<String> paths = new ArrayList<String>();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            paths.add(Environment.getExternalStorageDirectory().getPath());
        }
        String sdcard = getSdcardPath();
        if (!StringUtils.isEmpty(sdcard) && !paths.contains(sdcard)) {
            paths.add(sdcard);
        }
        return paths;
    }

    /** The removable card's root, or "" when there is none. */
    public String getSdcardPath() {
        String secondary = System.getenv("SECONDARY_STORAGE");
        if (secondary != null) {
            for (String path : secondary.split(":")) {
                if (path.length() > 0 && new File(path).isDirectory()) {
                    return path;
                }
            }
        }
        return "";
    }

    /**
     * The size ("total_size") and free space ("aviable_size") of the storage the downloads go to;
     * 0 and 0 when it is not there.
     */
    public Bundle getStorageInfo() {
        long total = 0;
        long available = 0;
        String best = null;
        for (String path : getPaths()) {
            if (DownloadConfig.downloadPath.startsWith(path)
                    && (best == null || path.length() > best.length())) {
                best = path;
            }
        }
        if (best != null) {
            File root = new File(best);
            total = root.getTotalSpace();
            available = root.getUsableSpace();
        }
        Bundle bundle = new Bundle();
        bundle.putLong("total_size", total);
        bundle.putLong("aviable_size", available);
        return bundle;
    }
}
