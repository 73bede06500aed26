/*
 * Static settings that the other account classes read. init must run before any request, because
 * SessionStore takes the context and the server URL from here.
 */
package account.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The account SDK's settings: the application context and the account server's address, read from
 * the manifest meta-data "AccountServerUrl" (a base address such as http://127.0.0.1:8092/);
 * setServerUrl overrides it.
 */
public class SdkConfig {

    public static Context context;

    public static String serverUrl;

    /**
     * Keeps the application context, not the context passed in, so no Activity is held. The
     * manifest is read only while no URL is set, so a setServerUrl call made before init takes
     * precedence.
     */
    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
        if (serverUrl == null) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                Bundle meta = info.metaData;
                serverUrl = meta == null ? null : meta.getString("AccountServerUrl");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public static Context getContext() {
        return context;
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static void setServerUrl(String url) {
        serverUrl = url;
    }
}
