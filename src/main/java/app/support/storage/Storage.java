/*
 * Wraps one SharedPreferences file named by the caller, so clear empties only that file. Writes
 * use apply, which updates memory at once and saves to disk in the background, so a get right
 * after a put sees the new value.
 */
package app.support.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Texts kept on the device by key, in a preferences file of their own.
 */
public class Storage {
    public final SharedPreferences preferences;

    public Storage(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Null when the key is absent.
     */
    public String get(String key) {
        return preferences.getString(key, null);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
