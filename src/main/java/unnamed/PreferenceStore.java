/*
 * Reads go straight to SharedPreferences, while puts collect in one shared Editor that is created
 * lazily. The commit method writes that Editor and then drops it, so the next put starts a new
 * batch. Values put are not seen by the getters until commit.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's key-value store over its default SharedPreferences. Values put are kept together and
 * written by commit().
 */
public final class PreferenceStore {

    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    PreferenceStore(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    /**
     * Called only from synchronized methods, so just one editor is made and it is shared across
     * threads.
     */
    private SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }

    public synchronized void putString(String key, String value) {
        edit().putString(key, value);
    }

    public synchronized void putBoolean(String key, boolean value) {
        edit().putBoolean(key, value);
    }

    public synchronized void putInt(String key, int value) {
        edit().putInt(key, value);
    }

    public synchronized void putLong(String key, long value) {
        edit().putLong(key, value);
    }

    public synchronized boolean commit() {
        // With nothing put since the last commit there is nothing to write, so true is returned.
        if (editor == null) {
            return true;
        }
        boolean ok = editor.commit();
        // The editor is cleared even when commit returns false, so a failed batch is dropped and
        // not retried.
        editor = null;
        return ok;
    }
}
