package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Finds the video files on the device's storages (StoragePaths) on a thread of its own, one scan at
 * a time, and tells its ScanListener on the main thread: 0 when a scan starts, 1 with the videos of
 * each folder as it is read, then 2 when stop() cancelled it or 3 when it is over. A quick scan
 * (mode 0) reads the storages' visible folders down to QUICK_SCAN_DEPTH; a disk scan (mode 1) reads
 * every folder. The first instance made is the shared one.
 */
public class LocalVideoScanManager implements LocalVideoScanner, Controller {
    private static final String TAG = LocalVideoScanManager.class.getSimpleName();

    /** The endings of the files a scan takes for videos. */
    private static final String[] VIDEO_EXTENSIONS = {"3gp", "mp4", "m4v", "avi", "mkv", "mov", "wmv",
            "asf", "flv", "f4v", "rm", "rmvb", "mpg", "mpeg", "ts", "webm", "vob"};

    /** How many folders deep under a storage's root a quick scan looks. */
    private static final int QUICK_SCAN_DEPTH = 3;

    private static LocalVideoScanManager instance = null;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile ScanListener listener;
    private Scan scan;

    public LocalVideoScanManager(Context context) {
        synchronized (LocalVideoScanManager.class) {
            if (instance == null) {
                instance = this;
            }
        }
    }

    public static Controller getInstance() {
        return instance;
    }

    @Override
    public void setListener(ScanListener listener) {
        this.listener = listener;
    }

    /** Does nothing while a scan is running. */
    @Override
    public synchronized void start(int mode) {
        if (scan != null) {
            return;
        }
        scan = new Scan(mode == 0);
        scan.start();
    }

    @Override
    public synchronized void stop() {
        if (scan != null) {
            scan.cancelled = true;
        }
    }

    private synchronized void finished(Scan ended) {
        if (scan == ended) {
            scan = null;
        }
    }

    private void post(final int eventCode, final List videos) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ScanListener l = listener;
                if (l != null) {
                    l.onScanResult(eventCode, videos);
                }
            }
        });
    }

    static boolean isVideo(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot <= 0) {
            return false;
        }
        String ending = name.substring(dot + 1).toLowerCase(Locale.US);
        for (String extension : VIDEO_EXTENSIONS) {
            if (extension.equals(ending)) {
                return true;
            }
        }
        return false;
    }

    private final class Scan extends Thread {
        private final boolean quick;
        volatile boolean cancelled = false;
        /** Folders read already (by their real path), so links that loop are read once. */
        private final Set<String> visited = new HashSet<String>();

        Scan(boolean quick) {
            super("localVideoScan");
            this.quick = quick;
        }

        @Override
        public void run() {
            LogUtils.d(TAG, "scan start, quick=" + quick);
            post(0, null);
            List<String> roots = StoragePaths.getInstance().getPaths();
            if (roots != null) {
                for (String root : roots) {
                    read(new File(root), 0);
                }
            }
            finished(this);
            LogUtils.d(TAG, "scan end, cancelled=" + cancelled);
            post(cancelled ? 2 : 3, null);
        }

        private void read(File folder, int depth) {
            if (cancelled || !visited.add(realPath(folder))) {
                return;
            }
            File[] files = folder.listFiles();
            if (files == null) {
                return;
            }
            List found = new ArrayList();
            List<File> folders = new ArrayList<File>();
            for (File file : files) {
                if (cancelled) {
                    return;
                }
                if (file.isDirectory()) {
                    if (!quick || (depth < QUICK_SCAN_DEPTH && !file.isHidden())) {
                        folders.add(file);
                    }
                } else if (isVideo(file)) {
                    VideoItemAlt video = VideoItemFactory.create(true).getSource();
                    video.setPath(file.getPath());
                    found.add(video);
                }
            }
            if (!found.isEmpty()) {
                post(1, found);
            }
            for (File sub : folders) {
                read(sub, depth + 1);
            }
        }

        private String realPath(File folder) {
            try {
                return folder.getCanonicalPath();
            } catch (IOException e) {
                return folder.getAbsolutePath();
            }
        }
    }
}
