package unnamed;

/** The app's local-video scanner as LocalVideoScanManager.getInstance() hands it out. */
public interface Controller {
}
