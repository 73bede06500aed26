/*
 * Runnable that reinstalls the support SDK through SupportHolder's delegate, unless the shared
 * installed flag is already set.
 */
package app.support;

import android.app.Application;

import app.support.util.SdkProvider;

import java.util.Map;

public final class ReinstallTask implements Runnable {

    public final Application application;
    public final String apiKey;
    public final String appId;
    public final String platformId;
    public final Map config;

    public ReinstallTask(final Application application, String apiKey, String appId, String platformId, final Map config) {
        this.application = application;
        this.apiKey = apiKey;
        this.appId = appId;
        this.platformId = platformId;
        this.config = config;
    }

    public void run() {
        if (SdkProvider.installed.get()) {
            return;
        }
        // Unlike InstallTask, this neither configures SupportHolder nor sets the installed flag,
        // so each run reaches the delegate while the flag stays false.
        SupportHolder.delegate.reinstall(application, apiKey, appId, platformId, config);
    }
}
