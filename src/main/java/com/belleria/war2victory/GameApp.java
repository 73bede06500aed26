/*
 * Initializes the client SDK with the application context and stores the package name in
 * GameConfig, where GameActivity reads it for version lookup.
 */
package com.belleria.war2victory;

import android.app.Application;

import lib.game.client.GameConfig;
import lib.game.client.SdkInitializer;

public class GameApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SdkInitializer initializer = new SdkInitializer();
        initializer.init(this.getApplicationContext());
        GameConfig.packageName = this.getPackageName();
    }
}
