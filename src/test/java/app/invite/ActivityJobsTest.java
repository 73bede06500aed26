/*
 * Drives the activity centre through the game's own screens, with the server's answers given as
 * text lines that start with a command id and a result code. enterGame starts the game, taps and
 * waitFor conditions move through the screens, and requests(id) returns the hex of each body the
 * client sent for that command. openActivities answers the groups, the activity list and an empty
 * pending list, then opens the centre. Each test first queues the replies its own page needs. The
 * assertions cover both what the page shows and the exact bytes the client sent.
 */
package app.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;

import com.belleria.war2victory.baiduDK.FreshSandboxRunner;
import com.belleria.war2victory.baiduDK.GameActivityDK;
import com.belleria.war2victory.baiduDK.GameTestBase;
import com.belleria.war2victorylib.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

import alert.AlertManager;
import app.ui.anim.RewardDialog;

/**
 * The activity centre's jobs: the main screen's activities button asks for
 * the groups (22031) and activities (22001, 22009) and opens the centre, one page per activity:
 * a diamond activity's rewards (22007, 22008), the invite code (22019, 22020), a web page (22002),
 * the login rewards (22012, 22013), the seven days' rewards (22010, 22011), an exchange
 * (22014, 22015), a target ranking (22028) and the returning players' codes and rewards
 * (22023, 22024, 22025, 22026).
 */
@RunWith(FreshSandboxRunner.class)
public class ActivityJobsTest extends GameTestBase {

    /** One activity of group 5 (ActivityData): id, kind, code and title. */
    static String activity(int id, int kind, int code, String title) {
        // Group 5 is fixed so the activity falls into the single group that openActivities
        // announces in its 22031 reply.
        return "i:" + id + " i:5 i:" + kind + " i:" + code + " i:0 l:0 i:0 i:0 s:\"" + title + "\" s:About s:\"\" b:0 l:0";
    }

    GameActivityDK openActivities(String activity) throws Exception {
        // One group, 5 called Events, the given activity alone in 22001, and a 22009 list with no
        // entries, so no activity starts out pending.
        reply("22031 1 i:1 i:5 s:Events\n22001 1 b:1 i:1 " + activity + " b:0\n22009 1 i:0");
        GameActivityDK game = enterGame();
        tap(R.id.icon_activities);
        // The centre opens as an ExchangeListPage, and the tests below reach its pages through
        // that window.
        waitFor("the activity centre", () -> game.mGameWindowManager.currentWindow instanceof ExchangeListPage);
        return game;
    }

    @Test
    public void claimsADiamondActivityReward() throws Exception {
        reply("22007 1 i:70 s:\"Spend gems\" i:1 i:3 s:\"Spend 100\" i:100 i:100 b:0 i:0"
                + "\n22008 1 i:1 i:5 i:5 b:4 s:Gem s:\"\" i:5 i:1 s:\"\" i:0 i:0");
        // Id 70 matches the activity id in the 22007 reply, so the diamond page shows the Spend
        // 100 row.
        openActivities(activity(70, 2, -23, "Gems"));
        waitForText("Spend 100");
        tap(R.id.item_button);
        waitFor("the reward", () -> AlertManager.getCurrent() instanceof RewardDialog && texts().contains("Gem"));
        // Two 22007 requests are expected, so any change in how often the page loads its rewards
        // will fail this check.
        assertEquals(Arrays.asList("00000046", "00000046"), requests(22007));
        assertEquals(Arrays.asList("00000003"), requests(22008));
    }

    @Test
    public void claimingTheLastPendingDiamondRewardClearsTheGroupsRedPoint() throws Exception {
        // A red point of type 3: the activity's id is in the pending list (22009) until it is claimed.
        reply("22007 1 i:70 s:\"Spend gems\" i:1 i:3 s:\"Spend 100\" i:100 i:100 b:0 i:0"
                + "\n22008 1 i:1 i:5 i:5 b:4 s:Gem s:\"\" i:5 i:1 s:\"\" i:0 i:0"
                + "\n22031 1 i:1 i:5 s:Events\n22001 1 b:1 i:1 i:70 i:5 i:2 i:-23 i:3 l:0 i:0 i:0 s:Gems s:About s:\"\" b:0 l:0 b:0"
                + "\n22009 1 i:1 i:70");
        // This test calls enterGame itself rather than openActivities, because its 22009 reply
        // lists activity 70 as pending.
        GameActivityDK game = enterGame();
        tap(R.id.icon_activities);
        waitFor("the activity centre", () -> game.mGameWindowManager.currentWindow instanceof ExchangeListPage);
        // Keeps the group page before claiming, so its red point can still be checked after the
        // reload.
        ActivityQueue group = (ActivityQueue) ((ExchangeListPage) game.mGameWindowManager.currentWindow).getPage(0);
        waitForText("Spend 100");
        // Queued only after the page shows, so the first load sees activity 70 as pending and the
        // reload after the claim sees an empty list.
        reply("22009 1 i:0");
        tap(R.id.item_button);
        waitFor("the pending list reloaded", () -> !group.getPage(0).isTabIconVisible());
        // The group's tab icon must clear too, not just the activity's, once no activity in it is
        // pending.
        assertFalse(group.isTabIconVisible());
    }

    @Test
    public void saysWhenNoActivityIsOpen() throws Exception {
        // No groups and no activities, which is the case where the centre shows its not-open text.
        reply("22031 1 i:0\n22001 1 b:1 i:0 b:0\n22009 1 i:0");
        GameActivityDK game = enterGame();
        tap(R.id.icon_activities);
        waitForText(game.getString(R.string.activity_center_not_open));
    }

    @Test
    public void entersAnInviteCode() throws Exception {
        reply("22019 1 s:ABC123 s:\"Share it\" i:0 i:5 b:0 i:1 s:Gem i:5 i:1 s:\"\" i:0\n22020 1");
        GameActivityDK game = openActivities(activity(80, 2, -32, "Invite"));
        // The first tap, with the code field still empty, only brings up the nv01s754 message and
        // sends no 22020.
        tap(R.id.get_reward);
        waitForText(game.getString(R.string.nv01s754));
        ((EditText) shown(game.getWindow().getDecorView(), R.id.invite_edit)).setText("XYZ9");
        tap(R.id.get_reward);
        waitFor("the reward", () -> AlertManager.getCurrent() instanceof RewardDialog && texts().contains("Gem"));
        // Exactly one 22020 request, sent after the second tap with XYZ9 typed in.
        assertEquals(Arrays.asList("000458595a39"), requests(22020));
    }

    @Test
    public void showsAWebActivityThatLeadsToTheShop() throws Exception {
        reply("22002 1 i:90 i:2 i:-21 s:<p>Sale</p>");
        GameActivityDK game = openActivities(activity(90, 0, 0, "Sale"));
        waitFor("the page", () -> shown(game.getWindow().getDecorView(), R.id.webview) != null);
        WebView page = (WebView) shown(game.getWindow().getDecorView(), R.id.webview);
        // Only the end of the loaded data is checked, because the HTML from the reply may not be
        // all that is loaded.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.endsWith("<p>Sale</p>"));
        tap(R.id.goto_btn);
        // The go button leads to the shop, which shows as one 7009 request for the shop's data.
        waitFor("the shop's data", () -> requests(7009).size() == 1);
        assertEquals(Arrays.asList("0000005a00000000"), requests(22002));
    }

    @Test
    public void claimsALoginReward() throws Exception {
        reply("22012 1 l:3600000 s:Daily i:1 i:1 i:0 b:0 i:1 s:Gem i:5 i:1 s:\"\"\n22013 1");
        openActivities(activity(60, 2, -28, "Login"));
        tap(R.id.item_button);
        waitFor("the reward", () -> AlertManager.getCurrent() instanceof RewardDialog && texts().contains("Gem"));
        assertEquals(Arrays.asList("01"), requests(22013));
    }

    @Test
    public void claimsASevenDaysReward() throws Exception {
        // The seven days, the first with 5 x Gem; today is the first and one day is unlocked.
        StringBuilder days = new StringBuilder("22010 1 l:3600000 s:<p>Week</p> i:0 i:1 i:7 i:0 b:0 s:\"\" i:1 s:Gem i:5 i:1 s:\"\"");
        // Days 1 to 6 get no rewards, so with the first day from the builder the reply holds seven
        // days.
        for (int day = 1; day < 7; day++) {
            days.append(" i:").append(day).append(" b:0 s:\"\" i:0");
        }
        reply(days + "\n22011 1");
        openActivities(activity(50, 2, -27, "Week"));
        tap(R.id.sevendays_get_button);
        waitFor("the reward", () -> AlertManager.getCurrent() instanceof RewardDialog && texts().contains("Gem"));
        assertEquals(Arrays.asList("01"), requests(22011));
    }

    @Test
    public void exchangesAnOffer() throws Exception {
        reply("8005 1 i:0 i:0 i:0 i:0 i:0\n22014 1 i:40 s:Trade i:1 i:7 s:Swap s:\"\" i:1 i:2 i:0 i:3 i:0\n22015 1");
        openActivities(activity(40, 2, -29, "Trade"));
        // The 0/3 progress must show before the tap, which confirms the 22014 reply was shown.
        waitForText("0/3");
        tap(R.id.item_button);
        waitFor("the reward", () -> AlertManager.getCurrent() instanceof RewardDialog && texts().contains("Swap"));
        assertEquals(Arrays.asList("0000002800000007"), requests(22015));
    }

    /** The return activity (22023) in that mode, with no invite code yet, and its return reward groups. */
    static String returnActivity(int mode, String groups) {
        // The mode and the reward groups are put into an otherwise fixed reply, so both return
        // tests share one layout.
        return "22023 1 i:" + mode + " s:<p>Back</p> s:Codes s:\"\" i:0 i:5 i:0 " + groups + " i:0 i:0";
    }

    @Test
    public void getsAnInviteCodeAndEntersAReturnCode() throws Exception {
        // Mode 0 with no groups; 22026 answers with MYCODE, which appears after the copy tap, and
        // 22025 answers the entered code.
        reply(returnActivity(0, "i:0") + "\n22026 1 s:MYCODE\n22025 1");
        GameActivityDK game = openActivities(activity(33, 2, -33, "Return"));
        tap(R.id.copy);
        waitForText("MYCODE");
        ((EditText) shown(game.getWindow().getDecorView(), R.id.show_return_code_edit_text)).setText("OLD1");
        tap(R.id.confirm);
        // The nv01s759 text appears after the confirm tap, once 22025 has been answered.
        waitForText(game.getString(R.string.nv01s759));
        assertEquals(Arrays.asList("00044f4c4431"), requests(22025));
    }

    @Test
    public void claimsAReturnReward() throws Exception {
        // one unclaimed group (id 3) of 5 x Gem
        reply(returnActivity(1, "i:1 i:3 s:Comeback l:1 l:1 i:0 i:1 s:Gem i:5 i:1 s:\"\"") + "\n22024 1 i:3");
        openActivities(activity(33, 2, -33, "Return"));
        waitForText("Comeback");
        tap(R.id.item_button);
        waitFor("the reward", () -> AlertManager.getCurrent() instanceof RewardDialog && texts().contains("Gem"));
        // The claim sends group id 3, the same group the 22023 reply listed as unclaimed.
        assertEquals(Arrays.asList("00000003"), requests(22024));
    }

    @Test
    public void viewsATargetRanking() throws Exception {
        // One ranked player, and the first place's reward of 5 x Gem.
        reply("22028 1 i:34 s:Top i:1 i:1 i:1 s:Zhao s:\"\" l:500 i:1 i:1 i:1 i:1 i:5 s:Gem i:5 s:\"\"");
        openActivities(activity(34, 2, -34, "Top"));
        waitForText("Zhao");
        // Opening the ranking page sends exactly one 22028 request.
        assertEquals(Arrays.asList("00000022"), requests(22028));
    }
}
