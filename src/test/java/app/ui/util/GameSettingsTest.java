/*
 * Checks that a login saved with GameSettings.saveEncrypted is read back by loadEncrypted while
 * AppConfig.debugMode is on, that a second save replaces the first, and that loadEncrypted throws
 * NetworkException once the flag is off.
 */
package app.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.command.AppConfig;
import app.error.NetworkException;

/**
 * The remembered login: stored encrypted and read back in a debug build, refused otherwise.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameSettingsTest {

    @After
    public void leaveDebug() {
        // debugMode is a static flag that outlives the test, so it is reset after every test, even
        // one that fails midway.
        AppConfig.debugMode = false;
    }

    @Test
    public void storedLoginIsReadBackOnlyInDebugBuilds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppConfig.debugMode = true;
        GameSettings.saveEncrypted(context, "player:secret");
        assertEquals("player:secret", GameSettings.loadEncrypted(context));
        // Saving again must replace the earlier login, not keep it: the next read expects only the
        // second value.
        GameSettings.saveEncrypted(context, "other:login");
        assertEquals("other:login", GameSettings.loadEncrypted(context));

        // The same stored data, now read with the flag off, must be refused rather than returned.
        AppConfig.debugMode = false;
        try {
            GameSettings.loadEncrypted(context);
            fail("a release build reads no stored login");
        } catch (NetworkException expected) {
            // refused
        }
    }
}
