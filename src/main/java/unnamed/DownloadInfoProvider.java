package unnamed;

/**
 * Tells the update library where to save a downloaded new version and under which name, and the
 * app's name to show while it downloads.
 */
public interface DownloadInfoProvider {
    public abstract String getDownloadDir();

    public abstract String getFileName();

    public abstract String getAppName();
}
