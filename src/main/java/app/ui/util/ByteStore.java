/*
 * Keeps byte arrays as Base64 text in SharedPreferences, one string per key, encoding on write and
 * decoding on read.
 */
package app.ui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

/**
 * The byte store that GameSettings keeps its encrypted login in: one entry per key, held in the
 * app's private preferences file "store".
 */
public class ByteStore {

    public final SharedPreferences prefs;

    public ByteStore(Context context) {
        prefs = context.getSharedPreferences("store", Context.MODE_PRIVATE);
    }

    /**
     * Null when nothing is stored under the key.
     */
    public byte[] get(String key) {
        String value = prefs.getString(key, null);
        // Both sides use NO_WRAP, so the stored text has no line breaks and decodes back to the
        // same bytes.
        return value == null ? null : Base64.decode(value, Base64.NO_WRAP);
    }

    public void insert(String key, byte[] data) {
        // commit() writes synchronously and overwrites any value already stored under the key.
        prefs.edit().putString(key, Base64.encodeToString(data, Base64.NO_WRAP)).commit();
    }

    public void update(String key, byte[] data) {
        // SharedPreferences has no separate insert, so update behaves exactly like insert.
        insert(key, data);
    }
}
