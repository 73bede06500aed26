/*
 * Persists one string, encrypted with KEY and IV, in a ByteStore entry named by storageKey, and
 * keeps a boolean plus related entries in the private "setting" preferences. Every method except
 * clearStored is gated on AppConfig.debugMode. Outside it, saves and resets do nothing, getFlag
 * returns false and loadEncrypted throws. Saving and loading must see the same storageKey, KEY and
 * IV for the value to round-trip.
 */
package app.ui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.belleria.WSPlugin.EncryptDecryptUtil;

import java.io.ByteArrayOutputStream;

import app.util.Md5Util;
import app.game.client.KeyParts;
import app.command.AppConfig;
import app.error.AuthException;
import app.error.DataException;
import app.error.NetworkException;

public class GameSettings {
	public static final String KEY = KeyParts.getPrefix()
			+ KeyParts.getSuffix();

	/**
	 * Derived from KEY, so changing the key parts changes both, and data stored earlier no longer
	 * decrypts correctly.
	 */
	public static final String IV = Md5Util.md5(KEY);

	public static String storageKey = "default";

	public static void clearStored(Context context) {
		SharedPreferences shares = context.getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		Editor editor = shares.edit();
		editor.putString("4", "");
		editor.commit();
	}

	public static final void saveEncrypted(Context context, String code)
			throws DataException, AuthException {
		if (!AppConfig.debugMode) {
			return;
		}

		if (TextUtils.isEmpty(code)) {
			throw new AuthException();
		}

		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The encrypt call reports success only by returning 1; any other value counts as
			// failure.
			if (EncryptDecryptUtil.encrypt(code, KEY, IV,
					out) != 1) {
				throw new DataException();
			}

			byte[] data = out.toByteArray();
			ByteStore store = new ByteStore(context);
			// Insert when no entry exists yet, otherwise overwrite it.
			if (store.get(storageKey) == null) {
				store.insert(storageKey, data);
			} else {
				store.update(storageKey, data);
			}
		} catch (Exception e) {
			// The DataException from a failed encrypt is caught here too, so callers get it
			// wrapped in another DataException.
			throw new DataException(e);
		}
	}

	public static final void saveBoolean(Context context, boolean value) {
		if (!AppConfig.debugMode) {
			return;
		}

		SharedPreferences shares = context.getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		Editor editor = shares.edit();
		editor.putBoolean("14", value);
		editor.commit();
	}

	public static final void resetSettings(Context context) {
		if (!AppConfig.debugMode) {
			return;
		}

		try {
			SharedPreferences shares = context.getSharedPreferences("setting",
					Context.MODE_PRIVATE);
			Editor editor = shares.edit();
			editor.remove("4");
			editor.remove("13");
			editor.remove("14");
			editor.commit();
		} catch (Exception e) {
			// If editing fails, fall back to blanking entry "4".
			clearStored(context);
		}
	}

	public static final boolean getFlag(Context context) {
		if (!AppConfig.debugMode) {
			return false;
		}

		SharedPreferences shares = context.getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		return shares.getBoolean("14", false);
	}

	public static final String loadEncrypted(Context context)
			throws NetworkException {
		if (!AppConfig.debugMode) {
			throw new NetworkException();
		}

		try {
			ByteStore store = new ByteStore(context);
			byte[] encrypted = store.get(storageKey);
			if (encrypted != null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				if (EncryptDecryptUtil.decrypt(
						encrypted, KEY, IV, out) == 1) {
					// The bytes are decoded with the platform default charset.
					return new String(out.toByteArray());
				} else {
					throw new NetworkException();
				}
			} else {
				throw new NetworkException();
			}
		} catch (Exception e) {
			// As in saving, exceptions thrown above reach callers wrapped in a new
			// NetworkException.
			throw new NetworkException(e);
		}
	}

}
