package unnamed;

/** Scans the device's storage for video files and tells its ScanListener what it finds. */
public interface LocalVideoScanner {
    void setListener(ScanListener listener);

    /** 0 quick scan, 1 disk scan. */
    void start(int mode);

    /** Cancels a running scan. */
    void stop();
}
