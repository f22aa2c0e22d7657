/*
 * Receives task tips and errors, and supplies the current album info.
 */
package unnamed;

public abstract interface TaskPlayerListener
{
    public abstract AlbumInfo getTaskInfo();

    public abstract void showTip(String text);

    public abstract void showError(String url, int error);
}
