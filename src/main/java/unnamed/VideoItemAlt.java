package unnamed;

import android.os.Bundle;

import java.io.File;

/**
 * A video file on the device, and the record kept of playing it (key: its path). Lists of them sort
 * by file name.
 */
public class VideoItemAlt extends PlaybackItem implements Comparable<VideoItemAlt> {
    private String key = "";
    private String path = "";
    /** When it was last played (ms). */
    public long value;
    public String episode = "";

    public VideoItemAlt() {
    }

    public final String getKey() {
        return this.key;
    }

    /** A record made from its key alone (LocalRecordManager) is the file at that path. */
    public final void setKey(String key) {
        this.key = key;
        if (this.path.length() == 0) {
            setPath(key);
        }
    }

    public final String getPath() {
        return this.path;
    }

    public final void setPath(String path) {
        this.path = path;
        this.url = path;
        if (this.key.length() == 0) {
            this.key = path;
        }
    }

    public final String getFileName() {
        return new File(this.path).getName();
    }

    public final long getSize() {
        return new File(this.path).length();
    }

    /** The name given, else the file name without its extension. */
    public final String getTitle() {
        if (!StringUtils.isEmpty(this.name)) {
            return this.name;
        }
        String fileName = getFileName();
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    public final long getTime() {
        return this.value;
    }

    public final boolean matches(PlaybackItem other) {
        return other != null && other.isLocal() && this.path.equals(other.getSource().path);
    }

    @Override
    public int compareTo(VideoItemAlt other) {
        int byName = getFileName().compareToIgnoreCase(other.getFileName());
        return byName != 0 ? byName : this.path.compareTo(other.path);
    }

    @Override
    public VideoItemAlt getSource() {
        return this;
    }

    @Override
    public boolean isLocal() {
        return true;
    }

    @Override
    public VideoItem getDetail() {
        return null;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        bundle.putString("key", key);
        bundle.putString("path", path);
        bundle.putLong("value", value);
        return bundle;
    }

    @Override
    protected void restoreFromBundle(Bundle bundle) {
        key = bundle.getString("key", "");
        setPath(bundle.getString("path", ""));
        value = bundle.getLong("value");
    }
}
