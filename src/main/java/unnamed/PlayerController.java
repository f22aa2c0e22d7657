/*
 * Declares a resettable controller for a loaded page and its playback. Callers read its state
 * through the queries (loading, progress, position, title, URL, referer, user agent and many
 * boolean flags) and change it through setters. A set of URLs is managed through addUrl,
 * containsUrl, indexOf and isBlocked. Lifecycle calls such as reload, refresh, stop, finish and
 * dismiss act on the whole controller, and reset is inherited from Resettable.
 */
package unnamed;

import org.json.JSONException;

public interface PlayerController extends Resettable {

    public abstract void clearCache();

    public abstract void reload();

    public abstract int getPageCount();

    public abstract int getPosition();

    public abstract boolean isLoading();

    public abstract int getProgress();

    /**
     * getProgress and getMaxProgress are both plain ints; how they relate is left to implementers.
     */
    public abstract int getMaxProgress();

    public abstract boolean isFullscreen();

    public abstract String getTitle();

    public abstract String getUrl();

    public abstract String getReferer();

    public abstract boolean isChecked();

    public abstract String getUserAgent();

    public abstract String getHomeUrl();

    public abstract String lookupString(int i, String s);

    public abstract void saveEntry(int i, String s, long l);

    public abstract void setTimestamp(long l);

    public abstract void setUrl(String s);

    public abstract void setEnabled(boolean flag);

    public abstract boolean isReady();

    public abstract void stop();

    public abstract boolean containsUrl(String s);

    public abstract void setPlaying(boolean flag);

    public abstract void addUrl(String s);

    public abstract boolean isPlaying();

    public abstract void setVisible(boolean flag);

    public abstract boolean isOpen();

    /**
     * The only method here that declares a checked exception, so callers must catch or declare
     * JSONException.
     */
    public abstract void parseJsonData(String s)
            throws JSONException;

    public abstract void setLocked(boolean flag);

    public abstract boolean isBlocked(String s);

    public abstract void finish();

    public abstract boolean isSniffing();

    public abstract void openUrl(String s);

    public abstract void refresh();

    public abstract int indexOf(String s);

    public abstract boolean isTitleShown();

    public abstract boolean isMuted();

    public abstract void setTitle(String s);

    public abstract boolean isFavorite();

    public abstract long getDuration();

    public abstract int getVolume();

    public abstract boolean isLoaded();

    public abstract boolean isSelected();

    public abstract boolean isPaused();

    public abstract boolean isHidden();

    public abstract boolean isSecure();

    public abstract boolean isRecording();

    public abstract boolean isScrolling();

    public abstract boolean isLandscape();

    public abstract boolean isAttached();

    public abstract void dismiss();

    public abstract boolean isEmpty();

    public abstract boolean hasNext();
}
