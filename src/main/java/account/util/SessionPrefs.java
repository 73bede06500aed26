/*
 * Names the preferences file and keys that the account classes read and write, including the
 * tickets that SessionStore keeps. Also saves a session's belleria id, e-mail and login type
 * there.
 */
package account.util;

import android.content.Context;
import android.content.SharedPreferences;

import account.service.SessionInfo;

/**
 * The account session as saved on the device (preferences "belleria_account").
 */
public class SessionPrefs {

    public static final String NAME = "belleria_account";
    public static final String KEY_UID = "uid";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_LOGIN_TYPE = "login_type";
    public static final String KEY_WTGT = "wtgt";
    public static final String KEY_WTST = "wtst";
    public static final String KEY_DEVICE_ID = "device_id";

    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveBelleriaId(Context context, String belleriaId) {
        get(context).edit().putString(KEY_UID, belleriaId).commit();
    }

    /**
     * All three values go in one commit, so they are written together; the login type is stored as
     * an int.
     */
    public static void saveSession(Context context, SessionInfo session) {
        get(context).edit().putString(KEY_UID, session.getBelleriaId()).putString(KEY_EMAIL, session.getEmail())
                .putInt(KEY_LOGIN_TYPE, session.getLoginType()).commit();
    }
}
