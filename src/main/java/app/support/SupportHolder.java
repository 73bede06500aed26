/*
 * Holds one static delegate for the whole process, which install checks before it does anything.
 * Install, login and reset each do their work directly on the calling thread, and none of them
 * starts a thread of its own. setDelegate must therefore come before install, or install throws a
 * SupportException. reset clears the SDK's installed flag and drops its core.
 */
package app.support;

import android.app.Application;
import android.content.Context;

import app.support.error.SupportException;
import app.support.util.SdkProvider;

import java.util.Map;

/**
 * Keeps the install delegate and runs SupportSdk's calls through it: install, login and reset.
 */
public class SupportHolder {

    public static SupportSdk.Delegate delegate;

    public static void setDelegate(SupportSdk.Delegate delegate) {
        SupportHolder.delegate = delegate;
    }

    /**
     * Installs on the caller's thread. The "domain" option names the support server; without a
     * delegate or a domain there is nothing to install with.
     */
    public static void install(Application application, String apiKey, String appId, String platformId, Map<String, Object> optionOverrides) throws SupportException {
        // Only whether a domain is present is checked, not its form, and InstallTask receives the
        // result of its toString.
        Object domain = optionOverrides.get("domain");
        if (delegate == null || domain == null) {
            throw new SupportException("install needs a delegate and a domain");
        }
        // run() is called directly here, so the whole install finishes before this method returns.
        new InstallTask(application, optionOverrides, domain.toString(), apiKey, appId, platformId).run();
    }

    /** Puts the install options into the SDK's configuration. */
    public static void configure(Context context, Map<String, Object> options) {
        SdkProvider.getInstance().init(context, options);
    }

    /** Forgets the install, so that the next install starts afresh. */
    public static void reset() {
        SdkProvider.installed.set(false);
        SdkProvider.getInstance().core = null;
    }

    public static void login(SupportUser user) {
        // Like install, the login task is run directly on the caller's thread.
        new LoginTask(user).run();
    }
}
