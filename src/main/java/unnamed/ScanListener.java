package unnamed;

import java.util.List;

/**
 * Hears a scan for local videos: 0 started, 1 found (the VideoItemAlts of the files found), 2
 * cancelled, 3 finished. Called on the main thread.
 */
public interface ScanListener {
    void onScanResult(int eventCode, List videos);
}
