/*
 * Robolectric tests of the game's path from login into the game server, driven by scripted
 * replies. reply and replyChoice queue the answers that a request code will get, and each must be
 * queued before the click or call that sends that request. logIn, signIn and launch from
 * GameTestBase start the flow. waitFor polls a condition until it holds, and requests(code) lists
 * the recorded payloads sent under a code. The steps read shared static state:
 * GameActivity.GAME_ACT and its window manager, AlertManager.getCurrent() and the MainUi
 * singleton.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.baiduDK.GameActivityDK;
import com.belleria.war2victory.baiduDK.FreshSandboxRunner;
import com.belleria.war2victory.baiduDK.GameTestBase;
import com.belleria.war2victory.service.UpdateService;
import com.belleria.war2victorylib.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import account.login.ui.InviteCodeAlert;
import account.remote.api.SessionStore;
import account.sdk.SdkConfig;
import account.ui.ChangeServerWindow;
import account.ui.QueueWaitDialog;
import alert.AlertManager;
import app.mainui.MainUi;
import app.ui.update.UpdateDialog;
import standin.StandInServer;

/**
 * Entering the game server (ServerLogin): a login saved from an earlier run goes through the update
 * check (choice 5) and offers the update with its message; a full server queues the player and asks again 30 s
 * later (1001 result 3); a server that wants an invite code takes it (1019) before the role is
 * made (1004 result 2), or the player chooses another server there and the role is made on it;
 * without the account server's time the start still goes on to the login.
 */
@RunWith(FreshSandboxRunner.class)
public class LoginJobsTest extends GameTestBase {

    /**
     * All three conditions must hold: the entered flag alone can be set before the main menu
     * exists or its view is shown, and step is passed on to waitFor.
     */
    private static void waitForTheMainScreen(Duration step) throws InterruptedException {
        waitFor("the main screen", () -> GameActivity.hasEnterGame && MainUi.getInstance().mainMenu != null
                && MainUi.getInstance().mainView.isShown(), step);
    }

    @Test
    public void aSavedLoginChecksForAnUpdateAndShowsItsMessage() throws Exception {
        // Answers the update check (choice 5) with result 1, a flag, the message the dialog shows,
        // the version and the download location.
        replyChoice("5 1 b:1 s:\"Version 2 is out\" s:2.0 s:http://127.0.0.1/war2victory.apk");
        // the account's ticket, kept from an earlier run
        SdkConfig.init(RuntimeEnvironment.getApplication());
        // A login of type 1 is stored before signIn, so the flow starts from a saved login instead
        // of a typed one.
        SessionStore.post("login", new JSONObject().put("loginType", 1).put("email", "player@example.com").put("password", "secret1"));
        signIn();
        waitFor("the update offer", () -> GameActivity.GAME_ACT.mGameWindowManager.currentWindow instanceof UpdateDialog);
        // The dialog's message view keeps its id as text_cotent; the check reads the text straight
        // from the reply.
        assertEquals("Version 2 is out", ((TextView) GameActivity.GAME_ACT.findViewById(R.id.text_cotent)).getText().toString());
    }

    @Test
    public void anUpdateWhoseFileCannotBeMadeSaysTheDownloadFailed() throws Exception {
        replyChoice("5 1 b:1 s:\"Version 2 is out\" s:2.0 s:http://127.0.0.1/war2victory.apk");
        SdkConfig.init(RuntimeEnvironment.getApplication());
        SessionStore.post("login", new JSONObject().put("loginType", 1).put("email", "player@example.com").put("password", "secret1"));
        signIn();
        waitFor("the update offer", () -> GameActivity.GAME_ACT.mGameWindowManager.currentWindow instanceof UpdateDialog);
        // Storage is reported as mounted before skip is clicked, so the service started by the
        // click does not stop at the storage state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Clicking skip is what starts UpdateService; the service is picked up below.
        GameActivity.GAME_ACT.findViewById(R.id.skip).performClick();
        // storage that takes no file: the app's files folder is a plain file
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        // The real files folder is moved aside and a plain file takes its name; assertTrue makes
        // the test fail if either step did not happen, since otherwise the download could succeed.
        assertTrue(files.renameTo(new File(files.getParent(), "files.kept")) && files.createNewFile());
        // Robolectric records a started service's intent without running it, so the intent is
        // taken here and run by hand.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        UpdateService service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1).get();
        // The service stops itself once the download has failed, so this marks the point when the
        // notice has been posted.
        waitFor("the failure notice", () -> shadowOf(service).isStoppedBySelf());
        // The notice is looked up under the id the service posts it with, and its text must equal
        // the download_file_fail string.
        assertEquals(service.getString(R.string.download_file_fail),
                shadowOf(service.notificationManager).getNotification(113685).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void waitsInTheQueueThenEnters() throws Exception {
        // Result 3 puts the player in the queue, with 7 as the place the dialog shows.
        reply("1001 3 i:7");
        logIn();
        waitFor("the queue", () -> AlertManager.getCurrent() instanceof QueueWaitDialog);
        // Only one 1001 has been sent while the queue dialog is up.
        assertEquals(1, requests(1001).size());
        // the player's place in the queue
        assertEquals("S09983 7", ((QueueWaitDialog) AlertManager.getCurrent()).queueInfoView.getText().toString());

        // The second answer, result 2, is queued for the repeated ask and lets the player enter.
        reply("1001 2");
        waitForTheMainScreen(Duration.ofMillis(250));
        // A second 1001 shows that the queue asked again before the main screen opened.
        assertEquals(2, requests(1001).size());
    }

    @Test
    public void takesAnInviteCodeBeforeMakingTheRole() throws Exception {
        // Both answers are queued together: 1004 result 2 asks for an invite code, and 1019 result
        // 1 accepts the code.
        reply("1004 2\n1019 1");
        logIn();
        waitFor("the invite code", () -> AlertManager.getCurrent() instanceof InviteCodeAlert);
        InviteCodeAlert alert = (InviteCodeAlert) AlertManager.getCurrent();
        alert.codeEdit.setText("ABC123");
        // Queued before the click, because submitting the code leads to a second 1004 that must
        // now succeed.
        reply("1004 1");
        alert.buttons.get(0).alertButton.performClick();
        waitForTheMainScreen(Duration.ofMillis(50));
        // the code, as a string
        assertEquals("0006414243313233", requests(1019).get(0));
        // Two role requests: the first was refused with result 2, the second followed the accepted
        // code.
        assertEquals(2, requests(1004).size());
    }

    @Test
    public void makesTheRoleOnAnotherServerChosenAtTheInviteCode() throws Exception {
        // The second server gets a copy of the same game data, so it can answer the login steps in
        // the same way.
        File data = new File(gameData.getParentFile(), "second.txt");
        Files.copy(gameData.toPath(), data.toPath());
        StandInServer second = new StandInServer(0, data).start();
        try {
            // The server list holds two entries (id, name, host:port); the second points at the
            // extra server's port.
            replyChoice("2 1 i:2\n    i:1 s:\"Stand-in server\" s:127.0.0.1:" + gameServer.getPort()
                    + "\n    i:2 s:\"Second server\" s:127.0.0.1:" + second.getPort());
            // Only the first server is told to ask for an invite code; the second uses its default
            // answers.
            reply("1004 2");
            logIn();
            waitFor("the invite code", () -> AlertManager.getCurrent() instanceof InviteCodeAlert);
            ((InviteCodeAlert) AlertManager.getCurrent()).buttons.get(1).alertButton.performClick();
            // The alert's second button leads to the server list instead of the code.
            waitFor("the server list", () -> GameActivity.GAME_ACT.mGameWindowManager.currentWindow instanceof ChangeServerWindow);
            ((ChangeServerWindow) GameActivity.GAME_ACT.mGameWindowManager.currentWindow).serverListView.performItemClick(null, 1, 1);

            waitForTheMainScreen(Duration.ofMillis(50));
            // The first server saw a single 1004, so the role was not made there after the switch.
            assertEquals(1, requests(1004).size());
            // The list of received requests is the failure message, so a missing 1004 shows what
            // the second server did get.
            assertTrue(second.received.toString(), second.received.stream().anyMatch(request -> request.startsWith("1004 ")));
        } finally {
            // Closed in finally, so the second server is shut down even when an assertion fails.
            second.close();
        }
    }

    @Test
    public void startsWithoutTheAccountServersTime() throws Exception {
        // The account server is stopped before launch, so the request for its time fails.
        accountServer.stop();
        GameActivityDK game = launch();
        // Starting the SDK's login activity shows that the launch went on to the login despite the
        // failure.
        waitFor("the game SDK's login screen", () -> shadowOf(game).getNextStartedActivity() != null, Duration.ofMillis(250));
    }
}
