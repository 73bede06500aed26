/*
 * Gives the game tests one start per test. setUp runs four local servers on free loopback ports
 * from copied resource data and points the two SDKs' configurations at the sign-in and account
 * servers; tearDown pauses the activity and stops them all. launch opens GameActivityDK at the
 * choice server, and signIn, logIn and enterGame each run the stage before them, so a test calls
 * only the last stage it needs. Tests append game server replies with reply before launching and
 * read what the game sent with requests. All waiting goes through waitFor, which runs the main
 * looper and its clock until a condition holds.
 */
package com.belleria.war2victory.baiduDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.platformsdk.LoginActivity;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import account.login.ui.LoginChoosePage;
import account.login.ui.LoginTabPage;
import alert.AlertManager;
import alert.AlertPanel;
import app.mainui.MainUi;
import app.share.coordinate.AlertView;
import app.share.coordinate.InfoAlertDialog;
import dialog.confirm.PrivacyPolicyDialog;
import ui.mainui.toolbar.ToolBarMenuController;
import standin.StandInServer;
import standin.account.AccountServer;
import standin.signin.SignInServer;

/**
 * The start as the host runs it, for the tests of the game's jobs: the server stand-ins on free
 * loopback ports (the game server answers from a copy of start/game.txt, to which a test adds its
 * own replies with {@link #reply}), GameApp, then GameActivityDK pointed by its debug extras at
 * them, and {@link #enterGame} through the splash, the privacy policy, the game SDK's login, the
 * game's own account login, the server choice and the game server's login to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTestBase {

    /**
     * Answers the server choice from choice.txt, whose game server address is rewritten to
     * gameServer's port.
     */
    protected StandInServer choiceServer;
    protected StandInServer gameServer;
    protected SignInServer signInServer;
    protected AccountServer accountServer;
    /**
     * Set by launch and paused by tearDown; null when a test never launched.
     */
    protected ActivityController<GameActivityDK> controller;
    /**
     * The per-test copy of game.txt that gameServer answers from and that reply appends to.
     */
    protected File gameData;

    @Before
    public void setUp() throws Exception {
        // A new temporary directory per test, so one test's appended replies never reach another.
        File dir = Files.createTempDirectory("start").toFile();
        gameData = copy("/start/game.txt", new File(dir, "game.txt"), null, null);
        // Port 0 picks a free port; the game server starts first because the copy of choice.txt
        // needs its port.
        gameServer = new StandInServer(0, gameData).start();
        File choice = copy("/start/choice.txt", new File(dir, "choice.txt"), "127.0.0.1:8083",
                "127.0.0.1:" + gameServer.getPort());
        choiceServer = new StandInServer(0, choice).start();
        signInServer = new SignInServer(0, new JSONObject(read("/signin/accounts.json")));
        signInServer.start();
        // The game SDK's requests, and below the account SDK's, go to these two servers; both are
        // set before launch, so the first request already uses them.
        com.baidu.platformsdk.net.SdkConfig.setServerUrl(signInServer.url());
        accountServer = new AccountServer(0, new JSONObject(read("/account/accounts.json")));
        accountServer.start();
        account.sdk.SdkConfig.setServerUrl(accountServer.url());
        Application app = RuntimeEnvironment.getApplication();
        // Granted through the shadow application before any activity starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The game's hardware-canvas setting off: the host's SurfaceHolder has no hardware canvas.
        app.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("22", false).commit();
    }

    @After
    public void tearDown() throws Exception {
        // Pausing stops the game view's render thread.
        if (controller != null) {
            controller.pause();
        }
        choiceServer.close();
        gameServer.close();
        signInServer.stop();
        accountServer.stop();
    }

    /**
     * The \\A delimiter matches only at the start of input, so next() returns the whole resource
     * as one token; an empty resource has no token and next() throws.
     */
    private static String read(String resource) {
        InputStream in = GameTestBase.class.getResourceAsStream(resource);
        return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
    }

    /**
     * With from null the text is written unchanged; otherwise every occurrence of from becomes to
     * before writing, and the target is returned for assigning to a field.
     */
    private static File copy(String resource, File target, String from, String to) throws Exception {
        String text = read(resource);
        Files.write(target.toPath(), (from == null ? text : text.replace(from, to)).getBytes(StandardCharsets.UTF_8));
        return target;
    }

    /** Launches the game with the debug extras that point it at the choice stand-in. */
    protected GameActivityDK launch() {
        // The extras "0" and "1" hold the choice server's host and its int port.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivityDK.class)
                .putExtra("0", "127.0.0.1").putExtra("1", choiceServer.getPort());
        // setup runs the activity through create, start and resume; the controller is kept for
        // tearDown.
        controller = Robolectric.buildActivity(GameActivityDK.class, intent).setup();
        return controller.get();
    }

    /** Runs the main looper (and the clock with it) until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        waitFor(what, condition, Duration.ofMillis(50));
    }

    /** The same, moving the clock on by the given step each time round. */
    protected static void waitFor(String what, BooleanSupplier condition, Duration step) throws InterruptedException {
        // At most 3000 rounds: with the default 50 ms step, that moves the looper's clock 150 s
        // and sleeps at least 60 s of real time. The real sleep gives work off the main thread
        // time to finish.
        for (int i = 0; i < 3000; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(step);
            Thread.sleep(20);
        }
        // On timeout, the message names the game window and the alert that show, or null where no
        // game activity exists.
        GameActivity game = GameActivity.GAME_ACT;
        throw new AssertionError("timed out waiting for " + what + "; window "
                + (game == null ? null : game.mGameWindowManager.currentWindow) + ", alert " + AlertManager.getCurrent());
    }

    /** Adds replies to the game server's data, in its format; an id given again answers anew. */
    protected void reply(String entries) throws Exception {
        // The leading and trailing newlines keep the entries on lines of their own after whatever
        // the file already ends with.
        Files.write(gameData.toPath(), ("\n" + entries + "\n").getBytes(StandardCharsets.UTF_8), java.nio.file.StandardOpenOption.APPEND);
    }

    /** Adds replies to the choice server's data, as {@link #reply} does to the game server's. */
    protected void replyChoice(String entries) throws Exception {
        Files.write(choiceServer.dataFile.toPath(), ("\n" + entries + "\n").getBytes(StandardCharsets.UTF_8), java.nio.file.StandardOpenOption.APPEND);
    }

    /** Opens the main screen's toolbar and taps its icon of that index (an icon's ICON_INDEX). */
    protected static void openToolbarIcon(int index) throws InterruptedException {
        ToolBarMenuController toolbar = MainUi.getInstance().mainMenu;
        toolbar.getMenuButton().performClick();
        waitFor("the toolbar to open", () -> toolbar.isOpen() && !toolbar.isPlaying());
        toolbar.getItem(index).performClick();
    }

    /** The payloads (hex) of the requests of that id that the game server has received, in order. */
    protected List<String> requests(int id) {
        List<String> payloads = new ArrayList<String>();
        synchronized (gameServer.received) {
            for (String request : gameServer.received) {
                // Entries read "id payload"; matching the id followed by a space keeps id 1000
                // from matching 10001's entries, and "10002 0000012d" yields "0000012d".
                if (request.startsWith(id + " ")) {
                    payloads.add(request.substring(request.indexOf(' ') + 1));
                }
            }
        }
        return payloads;
    }

    /** Runs the looper until the screen shows the text. */
    protected static void waitForText(String text) throws InterruptedException {
        waitFor(text + " on the screen", () -> texts().contains(text));
    }

    /** The whole start, to the main screen. */
    protected GameActivityDK enterGame() throws Exception {
        GameActivityDK game = logIn();
        // The start counts as done once the game reports it has entered, the toolbar controller
        // exists and the main view shows.
        waitFor("the main screen", () -> GameActivity.hasEnterGame && MainUi.getInstance().mainMenu != null
                && MainUi.getInstance().mainView.isShown());
        return game;
    }

    /** The start up to the game SDK's login, which it sends; the game's own account login follows. */
    protected GameActivityDK signIn() throws Exception {
        GameActivityDK game = launch();

        // Steps of 250 ms move the clock faster through the splash; the agree button then needs
        // steps of a second before it is enabled.
        waitFor("the privacy policy", () -> AlertManager.getCurrent() instanceof PrivacyPolicyDialog, Duration.ofMillis(250));
        PrivacyPolicyDialog privacy = (PrivacyPolicyDialog) AlertManager.getCurrent();
        waitFor("the agree button", () -> privacy.agreeButton.alertButton.isEnabled(), Duration.ofSeconds(1));
        privacy.agreeButton.alertButton.performClick();

        Intent[] sdkLogin = new Intent[1];
        // The one-element array carries the started intent out of the lambda. Robolectric only
        // records started activities, so the login screen is built by hand from that intent.
        waitFor("the game SDK's login screen", () -> (sdkLogin[0] = shadowOf(game).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), sdkLogin[0].getComponent().getClassName());
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, sdkLogin[0]).setup().get();
        ((EditText) screen.findViewById(ResourceHelper.getId(screen, "edtAccount"))).setText("player1");
        ((EditText) screen.findViewById(ResourceHelper.getId(screen, "edtPass"))).setText("secret1");
        screen.findViewById(ResourceHelper.getId(screen, "btnLogin")).performClick();
        return game;
    }

    /** The start up to the game's own account login, which it sends; the game server's login follows. */
    protected GameActivityDK logIn() throws Exception {
        GameActivityDK game = signIn();
        waitFor("the game's own login", () -> game.mGameWindowManager.currentWindow instanceof LoginChoosePage);
        // Quick login opens the account window, and its tab 1 is the e-mail page whose fields the
        // next lines fill.
        game.findViewById(R.id.quick_login).performClick();
        waitFor("the account login window", () -> game.mGameWindowManager.currentWindow instanceof LoginTabPage);
        ((LoginTabPage) game.mGameWindowManager.currentWindow).setCurrentIndex(1);
        waitFor("the e-mail login page", () -> game.findViewById(R.id.edtxt_username) != null);
        ((EditText) game.findViewById(R.id.edtxt_username)).setText("player@example.com");
        ((EditText) game.findViewById(R.id.edtxt_userpwd)).setText("secret1");
        game.findViewById(R.id.login_button).performClick();
        return game;
    }

    protected static void collectTexts(View view, List<String> texts) {
        // Hidden views and all their children are skipped; texts are gathered depth first in child
        // order, leaving out empty ones.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Draws the current scene, then the views over it, as the screen shows them: the game's surface
     * view clears its area of the views' layer, as it does on a device once its surface is drawn.
     */
    protected static Bitmap savePng(Activity game, File file) throws Exception {
        View root = game.getWindow().getDecorView();
        // Two full-size bitmaps: the scene is drawn on the first and the views on the second,
        // which is then laid over it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap views = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        GameActivity activity = (GameActivity) game;
        // Marking the surface view as drawn makes it clear its area in the views' layer when the
        // root draws, so the scene shows through there.
        ReflectionHelpers.setField(activity.gameSurfaceView, "mDrawFinished", true);
        root.draw(new Canvas(views));
        activity.getCurrScene().draw(canvas, activity.gameSurfaceView.paint);
        canvas.drawBitmap(views, 0, 0, null);
        // Creates the folder, such as target, if it is missing.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + file.getAbsolutePath());
        return bitmap;
    }

    /** The texts that the game's screen shows now, its windows and alerts included. */
    protected static List<String> texts() {
        List<String> texts = new ArrayList<String>();
        // Reads from the static game activity, so it needs a launched game.
        collectTexts(GameActivity.GAME_ACT.getWindow().getDecorView(), texts);
        return texts;
    }

    /** Taps the shown view with that text, or the nearest of its parents that takes taps. */
    protected static void clickText(String text) {
        View view = findText(GameActivity.GAME_ACT.getWindow().getDecorView(), text);
        // Climbs from the matched text to the first ancestor with a click listener, such as a list
        // row around its label; the result is null when none has one.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        assertTrue("nothing to tap shows " + text + " in " + texts(), view != null);
        view.performClick();
    }

    /** Taps the confirming button of the alert that shows now. */
    protected static void confirmAlert() throws InterruptedException {
        // Waits for a showing alert of one of the two kinds whose button the next step knows.
        waitFor("an alert", () -> AlertManager.isShowing && (AlertManager.getCurrent() instanceof AlertView
                || AlertManager.getCurrent() instanceof InfoAlertDialog));
        AlertPanel alert = AlertManager.getCurrent();
        (alert instanceof AlertView ? ((AlertView) alert).primaryButton : ((InfoAlertDialog) alert).buttonDialog)
                .alertButton.performClick();
    }

    /** The shown view with that id (windows below the current one keep theirs). */
    protected static View shown(View view, int id) {
        // Hidden subtrees are skipped whole; the first match in depth-first child order wins.
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view with that id once it shows. */
    protected static void tap(int id) throws InterruptedException {
        View[] view = new View[1];
        // The lambda stores the found view in the array so it can be tapped after the wait.
        waitFor("view " + id + " to show", () -> (view[0] = shown(GameActivity.GAME_ACT.getWindow().getDecorView(), id)) != null);
        view[0].performClick();
    }

    /** Slides the first shown slider to its end, as a drag that ends there. */
    protected static void slideToEnd() throws InterruptedException {
        SeekBar[] bar = new SeekBar[1];
        // Also waits for a nonzero width, since the touch points are placed from it.
        waitFor("a slider", () -> (bar[0] = seekBar(GameActivity.GAME_ACT.getWindow().getDecorView())) != null
                && bar[0].getWidth() > 0);
        long now = SystemClock.uptimeMillis();
        // Down and up at x = width - 1 and y = 1 share one down time, with the up 50 ms later, so
        // the slider sees one drag ending at its last pixel.
        bar[0].dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar[0].getWidth() - 1, 1, 0));
        bar[0].dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, bar[0].getWidth() - 1, 1, 0));
    }

    private static SeekBar seekBar(View view) {
        // Returns the first shown SeekBar in depth-first child order, or null.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof SeekBar) {
            return (SeekBar) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SeekBar found = seekBar(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        // Matches only the whole text, exactly.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
