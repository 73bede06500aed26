/*
 * Writes the last belleria id and the last account to a preferences file of their own; each save
 * overwrites the single value kept for it.
 */
package account.util;

import android.content.Context;

/**
 * The accounts that logged in on this device (preferences "belleria_login_record").
 */
public class LoginRecord {

    public static final String NAME = "belleria_login_record";

    public static void recordBelleriaId(Context context, String belleriaId) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString("last_uid", belleriaId).commit();
    }

    public static void saveAccount(Context context, String account) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString("account", account).commit();
    }
}
