/*
 * Runnable that installs the support SDK once for the given application. run returns at once if
 * the shared installed flag is already set. Otherwise it configures SupportHolder with the
 * application context and config, logs an install summary and delegates the install. It then sets
 * the flag and starts lifecycle tracking when push is enabled.
 */
package app.support;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import app.lifecycle.LifecycleManager;
import app.support.util.SupportLog;
import app.support.util.SdkProvider;

import java.util.Map;

public final class InstallTask implements Runnable {

    public final Application application;
    public final String domain;
    public final String apiKey;
    public final String appId;
    public final String platformId;
    public final Map config;

    public InstallTask(final Application application, final Map config, String domain, String apiKey, String appId, String platformId) {
        this.application = application;
        this.config = config;
        this.domain = domain;
        this.apiKey = apiKey;
        this.appId = appId;
        this.platformId = platformId;
    }
    public void run() {
        // This check and the compareAndSet below are separate steps, so the flag alone does not
        // stop two runs that both read false from installing.
        if (SdkProvider.installed.get()) {
            return;
        }
        Context context = application.getApplicationContext();
        SupportHolder.configure(context, config);
        // The summary embeds config.toString(), so every config entry is written to the log.
        String message = "Helpshift install :\n Flavor : " + SupportHolder.delegate.getClass().getSimpleName()
                + "\n Domain : " + domain
                + "\n Config : " + config.toString()
                + "\n Package Id : " + application.getPackageName()
                + "\n SDK version : 7.11.1\n OS version : " + Build.VERSION.SDK_INT
                + "\n Device : " + Build.DEVICE;
        SupportLog.log("Helpshift_CoreInternal", message);
        SupportHolder.delegate.install(application, apiKey, appId, platformId, config);
        // The flag is set only after the delegate's install returns, so if install throws, it
        // stays false and a later run goes through the whole sequence again.
        SdkProvider.installed.compareAndSet(false, true);

        // With no PushBridge delegate, isPushEnabled is false and lifecycle tracking is not
        // started.
        if (PushBridge.isPushEnabled()) {
            // Initialize Lifecycle Tracking
            LifecycleManager.getInstance().initialize(application, false);
        }
    }
}
