/*
 * Entry point the game calls. install reads the server domain from the manifest unless it was set
 * earlier, registers the single delegate, and installs the SDK with that domain as an option. The
 * delegate's install builds a support core for that domain and stores it in SdkProvider. Every
 * show method does nothing until isInstalled is true, which takes both SdkProvider's installed
 * flag and a core. Screens are started from the application kept at install.
 */
package app.support2;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.helpshift.support.SupportActivity;

import app.sdk.common.platform.Platform;
import app.support.InstallConfig;
import app.support.SupportCoreImpl;
import app.support.SupportSdk;
import app.support.SupportUser;
import app.support.error.SupportException;
import app.support.issue.listener.IssueListener;
import app.support.util.SupportLog;
import app.support.util.SdkProvider;

import java.util.Map;

/**
 * The game's way into the support screens: install at start-up, then the conversation with
 * support (contact, on entering the game, when support has written to the player) and the FAQs,
 * all of them or the settings' section. The support server is at domain (host:port), the manifest
 * meta-data "SupportDomain" unless set before the install.
 */
public class HelpShiftHelper implements SupportSdk.Delegate {
    public static final String API_KEY = "war2victory";
    public static final String APP_ID = "war2victory_platform_android";
    public static final String PLATFORM_ID = "android";
    /** The FAQ section that the settings window opens. */
    public static final String FAQ_SECTION_ID = "settings";

    /**
     * Static and consulted only at install, so it must be set before install to take the place of
     * the manifest value.
     */
    public static String domain;
    public static Application application;
    public static final HelpShiftHelper delegate = new HelpShiftHelper();

    public static void install(Application app) {
        application = app;
        // A domain set before install wins; the manifest is read only when none was set.
        if (domain == null) {
            try {
                ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
                Bundle meta = info.metaData;
                // With no meta-data or no SupportDomain key, domain stays null and is still passed
                // on as the domain option.
                domain = meta == null ? null : meta.getString("SupportDomain");
            } catch (PackageManager.NameNotFoundException e) {
                // Only logged, so the install goes ahead with a null domain.
                SupportLog.error("HelpShiftHelper", "No meta-data", e);
            }
        }
        // The delegate is registered before SupportSdk.install runs.
        SupportSdk.setDelegate(delegate);
        try {
            SupportSdk.install(app, API_KEY, APP_ID, PLATFORM_ID, new InstallConfig().set("domain", domain));
        } catch (SupportException e) {
            // An install failure is only logged, so start-up continues; the show methods remain
            // no-ops for as long as isInstalled is false.
            SupportLog.error("HelpShiftHelper", "Support is not installed", e);
        }
    }

    /**
     * Asks the support server for the player's conversations; when support has written to the
     * player since they last read, the conversation opens.
     */
    public static void showContact() {
        if (delegate.isInstalled()) {
            ContactListener listener = new ContactListener();
            listener.refresh = true;
            SdkProvider.getInstance().core.addListener(listener);
        }
    }

    /** Opens the conversation once, when the player has unread support messages. */
    public static class ContactListener extends IssueListener {
        @Override
        public void onUnreadCount(int count) {
            // The listener takes itself off the issue store before acting, so only the first count
            // it receives can open the conversation; a count of 0 opens nothing.
            SdkProvider.getInstance().core.getIssueStore().removeListener(this);
            if (count > 0) {
                SupportActivity.start(application, SupportActivity.MODE_CONVERSATION, null);
            }
        }
    }

    /** Opens the FAQs. */
    public static void showFaq() {
        if (delegate.isInstalled()) {
            SupportActivity.start(application, SupportActivity.MODE_FAQS, null);
        }
    }

    /** Opens the FAQ section of the settings. */
    public static void showFaqSection() {
        if (delegate.isInstalled()) {
            SupportActivity.start(application, SupportActivity.MODE_FAQS, FAQ_SECTION_ID);
        }
    }

    @Override
    public boolean isInstalled() {
        // Needs both the installed flag and a core; a core set without the flag still counts as
        // not installed.
        return SdkProvider.installed.get() && SdkProvider.getInstance().core != null;
    }

    /** Builds the support core for the server named by the "domain" option. */
    @Override
    public void install(Application app, String apiKey, String appId, String platformId, Map<String, Object> options) {
        // The string value of the domain option becomes the platform's server, along with the key,
        // app id and platform id passed in.
        Platform platform = new Platform(app.getApplicationContext(), String.valueOf(options.get("domain")), apiKey, appId, platformId);
        SdkProvider.getInstance().core = new SupportCoreImpl(platform);
    }

    @Override
    public void reinstall(Application app, String apiKey, String appId, String platformId, Map<String, Object> options) {
        // A reinstall builds a new core the same way, replacing the one in SdkProvider.
        install(app, apiKey, appId, platformId, options);
    }

    @Override
    public boolean loginUser(SupportUser user) {
        // Returns false without a core, and login is then never called.
        return isInstalled() && SdkProvider.getInstance().core.login(user);
    }
}
