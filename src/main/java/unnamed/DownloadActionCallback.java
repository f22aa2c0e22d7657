/*
 * Notified by the download listeners: onPrepare before a chosen position is applied, and onCancel
 * when the user backs out.
 */
package unnamed;

public interface DownloadActionCallback {
    void onPrepare();

    void onCancel();
}
