package game.client.core.ui.window.mission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belleria.war2victory.baiduDK.FreshSandboxRunner;
import com.belleria.war2victory.baiduDK.GameActivityDK;
import com.belleria.war2victory.baiduDK.GameTestBase;
import com.belleria.war2victory.game.ui.mainui.toolbar.TaskIcon;

import org.junit.Test;
import org.junit.runner.RunWith;

import alert.AlertManager;
import app.mainui.MainUi;
import app.ui.anim.RewardDialog;

/**
 * Tasks: the toolbar's task icon opens the task list (10005, 10001), a row its detail (10002),
 * whose button claims a done task (10003).
 */
@RunWith(FreshSandboxRunner.class)
public class TaskJobsTest extends GameTestBase {

    /** A claim's reward: 2 x Gem. */
    static final String GEM = "i:1 i:5 b:4 s:Gem s:\"\" i:2 i:0 b:0";

    /** The task list: one category (type 1, one new task) and its task 301. */
    static final String LIST = "10005 1 i:1 b:1 i:0 i:1\n10001 1 b:1 b:0 i:1 i:301 s:\"Build a farm\" b:1 b:0 b:0 b:0";

    /** Two rewards, shown in a grid: 3 x Timber and 4 x Iron. */
    static final String TWO = "i:2 i:6 b:4 s:Timber s:\"\" i:3 i:0 b:0 i:7 b:4 s:Iron s:\"\" i:4 i:0 b:0";

    /** Task 301's detail, its one target finished (1) or not (0). */
    static String detail(int finished) {
        return detail(finished, GEM);
    }

    static String detail(int finished, String rewards) {
        return "10002 1 i:301 s:\"Build a farm\" s:\"Farms feed the city\" i:1 s:\"Farm level 1\" b:" + finished + " " + rewards;
    }

    private GameActivityDK openTask() throws Exception {
        GameActivityDK game = enterGame();
        openToolbarIcon(TaskIcon.ICON_INDEX);
        waitFor("the task list", () -> game.mGameWindowManager.currentWindow instanceof MissionWindow
                && texts().contains("Build a farm"));
        clickText("Build a farm");
        waitFor("the task", () -> game.mGameWindowManager.currentWindow instanceof MissionDetailPage);
        return game;
    }

    @Test
    public void opensTheTaskListAndATaskNotYetDone() throws Exception {
        reply(LIST + "\n" + detail(0));
        GameActivityDK game = openTask();
        assertTrue(texts().toString(), texts().contains("Farms feed the city") && texts().contains("Farm level 1"));
        assertEquals("01", requests(10001).get(requests(10001).size() - 1));
        assertEquals("0000012d", requests(10002).get(0));
        // a target not finished: nothing to claim yet
        assertFalse(((MissionDetailPage) game.mGameWindowManager.currentWindow).claimButton.isEnabled());
    }

    @Test
    public void claimsADoneTask() throws Exception {
        reply(LIST + "\n" + detail(1) + "\n10003 1 " + GEM);
        GameActivityDK game = openTask();
        ((MissionDetailPage) game.mGameWindowManager.currentWindow).claimButton.performClick();
        waitFor("the reward", () -> AlertManager.getCurrent() instanceof RewardDialog && texts().contains("Gem"));
        assertEquals("0000012d", requests(10003).get(0));
        assertTrue(game.mGameWindowManager.currentWindow instanceof MissionWindow);
    }

    @Test
    public void claimsTheTipsTaskAfterATaskWaveMovedTheTipOn() throws Exception {
        // the tip bar names task 301; a task wave (type 2) asks for it
        reply("10008 1 i:301 s:\"Build a farm\" b:0\n" + detail(1) + "\n10003 1 " + GEM);
        GameActivityDK game = enterGame();
        gameServer.push("26001 1 i:0 i:1 i:0 i:2 i:1 i:1 i:0");
        waitForText("Build a farm");
        clickText("Build a farm");
        waitFor("the task", () -> game.mGameWindowManager.currentWindow instanceof MissionDetailPage);
        // another task wave moves the tip on to task 302 while the task shows
        reply("10008 1 i:302 s:\"Build a mine\" b:0");
        gameServer.push("26001 1 i:0 i:1 i:0 i:2 i:1 i:1 i:0");
        waitFor("the next tip", () -> MainUi.getInstance().chatTipView.taskId == 302);
        ((MissionDetailPage) game.mGameWindowManager.currentWindow).claimButton.performClick();
        waitFor("the reward", () -> AlertManager.getCurrent() instanceof RewardDialog && texts().contains("Gem"));
        assertFalse(game.isLoad);
    }

    @Test
    public void claimsADoneTaskWithTwoRewards() throws Exception {
        reply(LIST + "\n" + detail(1, TWO) + "\n10003 1 " + TWO);
        GameActivityDK game = openTask();
        waitFor("both rewards", () -> texts().contains("Timber") && texts().contains("Iron"));
        ((MissionDetailPage) game.mGameWindowManager.currentWindow).claimButton.performClick();
        waitFor("the reward", () -> AlertManager.getCurrent() instanceof RewardDialog);
        assertEquals("0000012d", requests(10003).get(0));
    }
}
