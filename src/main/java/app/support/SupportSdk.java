/*
 * Public entry point that forwards install, reset, login and delegate setup to SupportHolder. The
 * InstallConfig overload flattens its config into a new option map and calls the map overload, so
 * both install paths end in SupportHolder.install.
 */
package app.support;

import android.app.Application;

import app.support.error.SupportException;

import java.util.HashMap;
import java.util.Map;

public class SupportSdk {

    /**
     * Implementation that SupportHolder dispatches install, reinstall, login and installed checks
     * to.
     */
    public interface Delegate {
        boolean isInstalled();

        void install(Application application, String apiKey, String appId, String platformId, Map<String, Object> optionOverrides);

        void reinstall(Application application, String apiKey, String appId, String platformId, Map<String, Object> optionOverrides);

        boolean loginUser(SupportUser user);
    }

    public static void install(Application application, String apiKey, String appId, String platformId, InstallConfig config) throws SupportException {
        Map<String, Object> optionOverrides = new HashMap<>();
        // A null config installs with an empty map of overrides.
        if (config != null) {
            optionOverrides.putAll(config.toMap());
        }
        install(application, apiKey, appId, platformId, optionOverrides);
    }

    @Deprecated
    public static void install(Application application, String apiKey, String appId, String platformId, Map<String, Object> optionOverrides) throws SupportException {
        // Passes the override map as given, without copying it.
        SupportHolder.install(application, apiKey, appId, platformId, optionOverrides);
    }

    public static void setDelegate(Delegate delegate) {
        SupportHolder.setDelegate(delegate);
    }

    public static void reset() {
        SupportHolder.reset();
    }

    public static void login(SupportUser user) {
        SupportHolder.login(user);
    }
}
