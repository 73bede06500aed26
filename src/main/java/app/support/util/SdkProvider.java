/*
 * A lazily created, process-wide holder that the install code fills in. init keeps the application
 * context and builds the configuration from the options. The core field is set from outside, and
 * the static installed flag is kept apart from it, so HelpShiftHelper.isInstalled checks both. The
 * file opener and the locale provider are created once with the holder and live as long as it
 * does.
 */
package app.support.util;

import android.content.Context;
import android.net.Uri;

import app.platform.UriHandler;
import app.support.SupportCore;
import app.support.sync.core.SdkConfig;

import java.io.File;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * What the support screens share once the SDK is installed: the install flag, the configuration,
 * the support core, the locale of dates and the opener of attachments that no app opens.
 */
public class SdkProvider {

    /** Set once an install has completed. */
    public static final AtomicBoolean installed = new AtomicBoolean(false);

    public static SdkProvider instance;

    public Context context;
    /**
     * Built from null options, so getConfig returns a configuration even before init.
     */
    public SdkConfig config = new SdkConfig(null);
    public SupportCore core;
    public final FileOpener fileOpener = new FileOpener();
    public final LocaleProvider localeProvider = new LocaleProvider();

    public static synchronized SdkProvider getInstance() {
        if (instance == null) {
            instance = new SdkProvider();
        }
        return instance;
    }

    public void init(Context context, Map<String, Object> options) {
        // The application context is kept instead of the one passed in, so this long-lived object
        // holds no activity.
        this.context = context.getApplicationContext();
        // Each init replaces the configuration, while the file opener and the locale provider are
        // kept.
        this.config = new SdkConfig(options);
    }

    public SdkConfig getConfig() {
        return config;
    }

    public FileOpener getFileOpener() {
        return fileOpener;
    }

    public LocaleProvider getLocaleProvider() {
        return localeProvider;
    }

    /**
     * Opens attachments that no installed app opens, through a handler the game may set. It is
     * off until a handler is set.
     */
    public static class FileOpener {
        public UriHandler handler;

        public boolean isEnabled() {
            return handler != null;
        }

        public UriHandler getHandler() {
            return handler;
        }

        public void openFile(File file) {
            // Without a handler the file is silently ignored.
            if (handler != null) {
                handler.openUri(Uri.fromFile(file));
            }
        }
    }

    /** The locale of the dates the support screens show and read; the device's unless set. */
    public static class LocaleProvider {
        public Locale locale;

        public Locale getLocale() {
            // Locale.getDefault is read on every call, so a change of device locale shows up
            // unless a locale has been set.
            return locale != null ? locale : Locale.getDefault();
        }
    }
}
