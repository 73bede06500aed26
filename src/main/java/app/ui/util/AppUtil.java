/*
 * Keeps one boolean, update_skipped, in the private preferences file "setting". It reads false
 * until continueAfterUpdate stores true, and nothing here clears it.
 */
package app.ui.util;

import android.content.Context;

/**
 * Remembers whether the player passed over an update that was not forced: closing the update
 * prompt records it, and the next version check then goes straight on to the servers.
 */
public final class AppUtil {

	public static final String PREFS = "setting";
	public static final String KEY_UPDATE_SKIPPED = "update_skipped";

	public static boolean isUpdateSkipped(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_UPDATE_SKIPPED, false);
	}

	public static void continueAfterUpdate(Context context) {
		// commit() writes synchronously, so the flag is on storage before this method returns.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_UPDATE_SKIPPED, true).commit();
	}
}
