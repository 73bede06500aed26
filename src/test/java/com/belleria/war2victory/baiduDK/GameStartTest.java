/*
 * Runs the full start from GameTestBase to the main screen and checks its toolbar, the SDK login
 * uid and a drawn picture of the screen. It then drives the no-network alert both ways. The
 * offline launches cut the shadow connectivity before launching and restore it once the alert
 * shows, so the alert's retry finds the network back, while its exit only has to close the
 * activity.
 */
package com.belleria.war2victory.baiduDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belleria.war2victorylib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import alert.AlertManager;
import app.share.coordinate.AlertView;
import dialog.confirm.PrivacyPolicyDialog;
import app.mainui.MainUi;
import ui.mainui.toolbar.ToolBarMenuController;

/**
 * The start as the host runs it: GameApp, then GameActivityDK pointed by its debug extras at the
 * server stand-ins, through the splash, the privacy policy, the game SDK's login, the game's own
 * account login, the server choice, the game server's login and state requests,
 * to the main screen with its toolbar. Run alone, it is the README's start: it prints the texts on
 * the screen and saves target/start-screen.png. Each test runs in a sandbox of its own, as a fresh
 * process: the alert is a singleton.
 */
@RunWith(FreshSandboxRunner.class)
public class GameStartTest extends GameTestBase {

    @Test
    public void startsToTheMainScreenWithItsToolbar() throws Exception {
        GameActivityDK game = enterGame();
        ToolBarMenuController toolbar = MainUi.getInstance().mainMenu;
        // The main toolbar has eight items, so index 7 below is its last.
        assertEquals(8, toolbar.menu.items.size());
        toolbar.getMenuButton().performClick();
        // Waits until the toolbar is open and no longer playing before checking its last item.
        waitFor("the toolbar to open", () -> toolbar.isOpen() && !toolbar.isPlaying());
        assertTrue(toolbar.getItem(7).isShown());
        // The game's uid is the prefix baiduduoku_ plus the game SDK's login uid, which is 1001
        // for the player that GameTestBase signs in.
        assertEquals("baiduduoku_1001", "baiduduoku_" + com.baidu.gamesdk.BDGameSDK.getLoginUid());

        List<String> texts = new ArrayList<String>();
        collectTexts(game.getWindow().getDecorView(), texts);
        System.out.println("Texts on the screen: " + texts);
        // savePng lays the views over the drawn scene; the point 640,200 on the 1280 by 720 screen
        // is where the scene shows through.
        Bitmap picture = savePng(game, new File("target/start-screen.png"));
        // the city's background, where the game's surface shows through the views
        assertNotEquals(Color.BLACK, picture.getPixel(640, 200));
    }

    /** Launches the game with the network down, to its no-network alert. */
    private GameActivityDK launchOffline(ConnectivityManager connectivity) throws Exception {
        // Kept so it can be put back once the alert shows.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        GameActivityDK game = launch();

        waitFor("the no-network alert", () -> AlertManager.isShowing());
        List<String> texts = new ArrayList<String>();
        collectTexts(game.findViewById(R.id.layout_model_alert), texts);
        assertTrue(texts.toString(), texts.contains(game.getString(R.string.no_net_info)));
        // Restored before returning, so the caller's retry finds a network.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        return game;
    }

    /**
     * These tests draw in legacy mode, overriding the native mode that GameTestBase sets for its
     * subclasses.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void noNetworkAlertRetriesOnceTheNetworkIsBack() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        launchOffline(connectivity);
        ((AlertView) AlertManager.getCurrent()).primaryButton.alertButton.performClick();
        waitFor("the privacy policy", () -> AlertManager.getCurrent() instanceof PrivacyPolicyDialog, Duration.ofMillis(250));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void noNetworkAlertExitsTheGame() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        GameActivityDK game = launchOffline(connectivity);
        ((AlertView) AlertManager.getCurrent()).dangerButton.alertButton.performClick();
        waitFor("the game to close", () -> game.isFinishing());
    }

}
