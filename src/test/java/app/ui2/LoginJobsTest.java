package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.baiduDK.FreshSandboxRunner;
import com.belleria.war2victory.baiduDK.GameTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;

import account.login.ui.InviteCodeAlert;
import account.ui.QueueWaitDialog;
import alert.AlertManager;
import app.mainui.MainUi;

/**
 * Entering the game server (ServerLogin): a full server queues the player and asks again 30 s
 * later (1001 result 3); a server that wants an invite code takes it (1019) before the role is
 * made (1004 result 2).
 */
@RunWith(FreshSandboxRunner.class)
public class LoginJobsTest extends GameTestBase {

    private static void waitForTheMainScreen(Duration step) throws InterruptedException {
        waitFor("the main screen", () -> GameActivity.hasEnterGame && MainUi.getInstance().mainMenu != null
                && MainUi.getInstance().mainView.isShown(), step);
    }

    @Test
    public void waitsInTheQueueThenEnters() throws Exception {
        reply("1001 3 i:7");
        logIn();
        waitFor("the queue", () -> AlertManager.getCurrent() instanceof QueueWaitDialog);
        assertEquals(1, requests(1001).size());
        // the player's place in the queue
        assertEquals("S09983 7", ((QueueWaitDialog) AlertManager.getCurrent()).queueInfoView.getText().toString());

        reply("1001 2");
        waitForTheMainScreen(Duration.ofMillis(250));
        assertEquals(2, requests(1001).size());
    }

    @Test
    public void takesAnInviteCodeBeforeMakingTheRole() throws Exception {
        reply("1004 2\n1019 1");
        logIn();
        waitFor("the invite code", () -> AlertManager.getCurrent() instanceof InviteCodeAlert);
        InviteCodeAlert alert = (InviteCodeAlert) AlertManager.getCurrent();
        alert.codeEdit.setText("ABC123");
        reply("1004 1");
        alert.buttons.get(0).alertButton.performClick();
        waitForTheMainScreen(Duration.ofMillis(50));
        // the code, as a string
        assertEquals("0006414243313233", requests(1019).get(0));
        assertEquals(2, requests(1004).size());
    }
}
