/*
 * Performs the start-up step that must come before any screen, keeping no state of its own.
 */
package lib.game.client;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import account.sdk.SdkConfig;
import app.command.AppConfig;

/**
 * Run by GameApp when the application is created, before any activity: sets up the account SDK
 * (its context and server address) and takes the debug mode from the build, so that a debuggable
 * build lets GameActivity read its server from the launch intent.
 */
public class SdkInitializer {

    public void init(Context context) {
        SdkConfig.init(context);
        // FLAG_DEBUGGABLE follows the manifest's debuggable attribute, so a build without it
        // leaves debugMode false.
        AppConfig.debugMode = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
