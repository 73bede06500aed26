/*
 * Static checks for login and bind form input, plus readers of the ids saved in SessionPrefs.
 * getDeviceId also creates the device id on its first call.
 */
package account.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 输入校验, and the device's saved ids: uid (the belleria id), the guest ticket "wtst" and the
 * device id. An account is an e-mail address or a phone number; a password is 4 to 20 characters
 * without spaces.
 */
public class InputValidator {

    public static final String EMAIL_PATTERN = "^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$";

    /**
     * An optional leading plus and 5 to 15 digits: +12345 matches, 1234 does not.
     */
    public static final String PHONE_PATTERN = "^\\+?[0-9]{5,15}$";

    public static boolean isInputValid(String input) {
        return !TextUtils.isEmpty(input) && input.trim().length() > 0;
    }

    public static boolean isAccountFormatValid(String account) {
        // A null account throws NullPointerException here.
        return account.matches(EMAIL_PATTERN) || account.matches(PHONE_PATTERN);
    }

    public static boolean isPasswordValid(String password) {
        // Any 4 to 20 non-whitespace characters; a null password returns false instead of
        // throwing.
        return password != null && password.matches("^\\S{4,20}$");
    }

    public static boolean isPasswordMatch(String password, String confirmation) {
        // Exact, case-sensitive comparison; a null password throws.
        return password.equals(confirmation);
    }

    /** The bind code names the account to bind to: an e-mail address or a phone number. */
    public static boolean isBindCodeValid(String bindCode) {
        return isAccountFormatValid(bindCode);
    }

    public static String getSavedUid(Context context) {
        return SessionPrefs.get(context).getString(SessionPrefs.KEY_UID, "");
    }

    public static String getWtst(Context context) {
        return SessionPrefs.get(context).getString(SessionPrefs.KEY_WTST, "");
    }

    /** An id made once for this installation; a guest account is known by it. */
    public static String getDeviceId(Context context) {
        SharedPreferences prefs = SessionPrefs.get(context);
        String deviceId = prefs.getString(SessionPrefs.KEY_DEVICE_ID, null);
        if (deviceId == null) {
            // A random UUID, saved with commit so the same id comes back on later calls and after
            // a restart.
            deviceId = UUID.randomUUID().toString();
            prefs.edit().putString(SessionPrefs.KEY_DEVICE_ID, deviceId).commit();
        }
        return deviceId;
    }
}
