package app.union.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.baiduDK.FreshSandboxRunner;
import com.belleria.war2victory.baiduDK.GameTestBase;
import com.belleria.war2victory.game.ui.mainui.toolbar.AllianceIcon;
import com.belleria.war2victorylib.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import alert.AlertManager;
import app.mail.PlayerInfoDialog;
import app.share.coordinate.AlertView;
import ui.treasure.StockpileUsePanel;

/**
 * The alliance window: invitations, founding, finding and joining an alliance, and its home page
 * with the treasury, the war and its ranks, diplomacy, allies, the badge and the capital level.
 */
@RunWith(FreshSandboxRunner.class)
public class AllianceJobsTest extends GameTestBase {

    /** An alliance entry: id, name, leader, badge, rank, reputation, members, free to join, level, states, times. */
    public static String union(int id, String name, String leader) {
        return "i:" + id + " s:\"" + name + "\" s:" + leader + " s:\"\" i:3 i:900 i:20 b:1 i:4 b:0 b:0 b:0 b:0 l:0 l:0";
    }

    /** The player (1017), in no alliance (-1) or in one. */
    public static String player(long torvaNorId) {
        return "1017 1 l:1001 s:Commander s:\"\" s:\"\" i:1 b:1 i:0 i:1 i:0 i:0 i:0 l:5001 l:0 i:0"
                + " l:1700000000000 l:0 i:0 i:0 i:0 l:0 s:\"\" i:0 s:\"\" i:0 i:0 l:" + torvaNorId + " i:0 i:0 i:0 b:0"
                + " i:0 i:0 i:0 s:\"\" s:\"\" s:\"\" i:0 i:0 s:\"\" s:\"\" s:\"\"";
    }

    static Object window() {
        return GameActivity.GAME_ACT.mGameWindowManager.currentWindow;
    }

    /** Enters the game without an alliance (one invitation, from Red Band) and taps the alliance icon. */
    void openWithoutAlliance() throws Exception {
        enterGame();
        reply(player(-1) + "\n5057 1 i:0\n"
                + "5001 1 b:0 b:0 l:0 l:0 b:0 i:0 i:100 i:0 i:0 i:1 " + union(31, "Red Band", "Volkov"));
        openToolbarIcon(AllianceIcon.ICON_INDEX);
        waitFor("the alliance window", () -> window() instanceof UnionFragment);
        waitForText("Red Band");
    }

    @Test
    public void joinsAnAllianceThatInvitedThePlayer() throws Exception {
        openWithoutAlliance();
        reply("5006 1");
        GameActivity.GAME_ACT.findViewById(R.id.union_none_item_accept).performClick();
        waitFor("the answer", () -> !requests(5006).isEmpty());
        assertEquals("000000000000001f", requests(5006).get(0));
    }

    @Test
    public void foundsAnAlliance() throws Exception {
        openWithoutAlliance();
        int loads = requests(5001).size();
        reply("5002 1");
        GameActivity.GAME_ACT.findViewById(R.id.union_create).performClick();
        CreateTorvaNorAlert alert = (CreateTorvaNorAlert) AlertManager.getCurrent();
        alert.nameInput.setText("Wolves");
        alert.primaryButton.alertButton.performClick();
        // the alliance window opens anew (OpenCityTask's 5001)
        waitFor("the alliance window again", () -> requests(5001).size() > loads);
        assertEquals("0006576f6c766573", requests(5002).get(0));
    }

    @Test
    public void aNameTheServerRefusesFoundsNothing() throws Exception {
        openWithoutAlliance();
        int loads = requests(5001).size();
        reply("5002 -1 s:\"Name taken\"");
        GameActivity.GAME_ACT.findViewById(R.id.union_create).performClick();
        CreateTorvaNorAlert alert = (CreateTorvaNorAlert) AlertManager.getCurrent();
        alert.nameInput.setText("Wolves");
        alert.primaryButton.alertButton.performClick();
        waitForText("Name taken");
        assertEquals(loads, requests(5001).size());
        assertTrue(window() instanceof UnionFragment);
    }

    @Test
    public void findsAndJoinsAnAlliance() throws Exception {
        openWithoutAlliance();
        reply("5008 1 b:0 i:1 i:1 b:0 i:1 " + union(52, "Sea Hawks", "Marlow") + " i:0\n5043 1");
        clickText(GameActivity.GAME_ACT.getString(R.string.S171));
        waitForText("Sea Hawks");
        GameActivity.GAME_ACT.findViewById(R.id.union_join_btn).performClick();
        waitForText(GameActivity.GAME_ACT.getString(R.string.nv01s196));
        assertEquals("00000034", requests(5043).get(0));
    }

    /** Enters the game in the alliance Iron Wolves and taps the alliance icon. */
    UnionFragment openWithAlliance() throws Exception {
        return openWithAlliance("i:0");
    }

    /** The same, with the alliance's treasury (5057: a count, then its items). */
    UnionFragment openWithAlliance(String treasury) throws Exception {
        enterGame();
        reply(player(40) + "\n5057 1 " + treasury + "\n"
                + "5001 1 b:0 b:0 l:0 l:0 b:0 i:1 i:100 i:0 i:1 " + union(40, "Iron Wolves", "Commander") + " i:0");
        openToolbarIcon(AllianceIcon.ICON_INDEX);
        waitFor("the alliance window", () -> window() instanceof UnionFragment);
        waitForText("Iron Wolves");
        return (UnionFragment) window();
    }

    @Test
    public void opensTheAllianceHome() throws Exception {
        UnionFragment fragment = openWithAlliance();
        assertEquals(fragment.rankPanel, fragment.getCurrentPage());
    }

    @Test
    public void listsTheMembers() throws Exception {
        UnionFragment fragment = openWithAlliance();
        // a member: id, name, head, position, fame, contribution, last login
        reply("5032 1 i:1 l:2002 s:Ivanov s:\"\" s:Officer l:100 i:50 l:0");
        clickText(GameActivity.GAME_ACT.getString(R.string.S172));
        waitForText("Ivanov");
        assertEquals(fragment.memberPanel, fragment.getCurrentPage());
    }

    @Test
    public void opensAMembersCard() throws Exception {
        openWithAlliance();
        reply("5032 1 i:1 l:2002 s:Ivanov s:\"\" s:Officer l:100 i:50 l:0\n"
                + "24002 1 s:Ivanov s:\"\" b:0 l:1500 b:1 l:40 s:\"Iron Wolves\" s:\"\" i:0 i:0 i:0 l:0 l:0 l:1 l:100 s:\"\" i:0 l:0");
        clickText(GameActivity.GAME_ACT.getString(R.string.S172));
        waitForText("Ivanov");
        clickText("Ivanov");
        waitFor("the member's card", () -> window() instanceof PlayerInfoDialog);
        assertEquals("00000000000007d2", requests(24002).get(0));
    }

    @Test
    public void expelsAMember() throws Exception {
        openWithAlliance();
        reply("5032 1 i:2 l:2002 s:Ivanov s:\"\" s:Officer l:100 i:50 l:0 l:3003 s:Petrov s:\"\" s:Officer l:90 i:40 l:0");
        clickText(GameActivity.GAME_ACT.getString(R.string.S172));
        waitForText("Ivanov");
        // no confirmation asked (14032 result 0), the expel, the log, then the members without Ivanov
        reply("14032 0\n5015 1\n5013 1 i:1 i:1 i:0\n5032 1 i:1 l:3003 s:Petrov s:\"\" s:Officer l:90 i:40 l:0");
        tap(R.id.union_member_delete);
        confirmAlert();
        waitForText(GameActivity.GAME_ACT.getString(R.string.S550));
        waitFor("Ivanov to go", () -> !texts().contains("Ivanov"));
        assertTrue(texts().contains("Petrov"));
    }

    @Test
    public void showsThePositions() throws Exception {
        openWithAlliance();
        tap(R.id.union_main_position);
        waitFor("the positions", () -> window() instanceof PositionPage);
        waitForText(GameActivity.GAME_ACT.getString(R.string.union_position_master));
        assertTrue(texts().contains(GameActivity.GAME_ACT.getString(R.string.union_permission_appoint)));
    }

    @Test
    public void invitesAPlayerByName() throws Exception {
        openWithAlliance();
        // no applications, no invitations; the invitation, then the invitations again
        reply("5016 1 i:0\n5003 1 i:0\n5017 1\n5004 1");
        tap(R.id.union_main_manage);
        waitFor("the requests", () -> window() instanceof MoveArmyWindow);
        clickText(GameActivity.GAME_ACT.getString(R.string.S161));
        tap(R.id.union_invite);
        waitFor("the invitation", () -> AlertManager.getCurrent() instanceof UnionInviteAlert);
        ((UnionInviteAlert) AlertManager.getCurrent()).nameInput.setText("Petrov");
        confirmAlert();
        waitFor("the invitation sent", () -> !requests(5004).isEmpty());
        assertEquals("0006506574726f76", requests(5004).get(0));
    }

    @Test
    public void helpsAMember() throws Exception {
        openWithAlliance();
        // one request for help: Ivanov's barracks at 10, 20, which the player may help
        reply("5044 1 i:1 i:0 s:Ivanov s:\"\" b:0 s:Barracks i:3 i:1 i:5 b:1 i:10 i:20\n5045 1");
        clickText(GameActivity.GAME_ACT.getString(R.string.S10024));
        waitForText("Ivanov");
        GameActivity.GAME_ACT.findViewById(R.id.help_btn).performClick();
        waitFor("the help", () -> !requests(5045).isEmpty());
        assertEquals("0000000a00000014", requests(5045).get(0));
        assertFalse(texts().contains("Ivanov"));
    }

    @Test
    public void deletesAMapMark() throws Exception {
        // one mark (tile 12, 34, its title, time, id), in the marks that the start loads
        reply("5062 1 i:1 i:12 i:34 s:\"Gold mine\" l:0 i:1\n5061 1");
        openWithAlliance();
        clickText(GameActivity.GAME_ACT.getString(R.string.nv01s812));
        waitForText("Gold mine");
        GameActivity.GAME_ACT.findViewById(R.id.mark_delete).performClick();
        waitFor("the mark to go", () -> !texts().contains("Gold mine"));
        assertEquals("0000000c00000022", requests(5061).get(0));
    }

    @Test
    public void postsOnTheMessageBoard() throws Exception {
        openWithAlliance();
        // one post: end time, title, author, date, not pinned
        reply("14001 1 i:1 l:0 s:\"Rally at dawn\" s:Ivanov l:1700000000000 i:0\n14002 1");
        clickText(GameActivity.GAME_ACT.getString(R.string.S60013));
        waitForText("Rally at dawn");
        GameActivity.GAME_ACT.findViewById(R.id.message_add).performClick();
        waitFor("the new post page", () -> window() instanceof UnionMessageAddPage);
        UnionMessageAddPage page = (UnionMessageAddPage) window();
        page.titleInput.setText("Hold");
        page.contentInput.setText("Wait");
        page.getInnerView().findViewById(R.id.message_add).performClick();
        waitFor("the post", () -> !requests(14002).isEmpty());
        // the title, then the content
        assertEquals("0004486f6c64000457616974", requests(14002).get(0));
    }

    @Test
    public void claimsAnAllianceGift() throws Exception {
        openWithAlliance();
        // one unclaimed gift (ids 7, 8, alliance 9), until a time after the server's
        reply("5051 1 i:1 i:1 i:1 l:7 l:8 l:9 s:Ivanov s:\"A box of gold\" i:0 s:\"\" b:0 l:1800000000000\n"
                + "5052 1 s:Gold s:\"\" i:500 b:1");
        clickText(GameActivity.GAME_ACT.getString(R.string.nv01s699));
        waitForText("A box of gold");
        GameActivity.GAME_ACT.findViewById(R.id.btn_union_present_get).performClick();
        waitForText("Gold");
        assertEquals("0000000000000009", requests(5052).get(0));
    }

    @Test
    public void comesBackToTheGiftsWhileTheyLoad() throws Exception {
        UnionFragment fragment = openWithAlliance();
        // no 5051 reply: the gifts are still loading when the player leaves the tab and comes back
        clickText(GameActivity.GAME_ACT.getString(R.string.nv01s699));
        waitFor("the gifts request", () -> !requests(5051).isEmpty());
        clickText(GameActivity.GAME_ACT.getString(R.string.S172));
        clickText(GameActivity.GAME_ACT.getString(R.string.nv01s699));
        assertTrue(fragment.getCurrentPage() instanceof PresentFragment);
    }

    @Test
    public void showsTheAllianceLog() throws Exception {
        openWithAlliance();
        // page 1 of 1, one event: its text and time
        reply("5013 1 i:1 i:1 i:1 s:\"Ivanov joined\" l:1700000000000");
        clickText(GameActivity.GAME_ACT.getString(R.string.S173));
        waitForText("Ivanov joined");
    }

    @Test
    public void leavesTheAlliance() throws Exception {
        openWithAlliance();
        // no confirmation asked (14032 result 0), the leave, then the player's alliance data without one
        reply("14032 0\n5023 1\n5001 1 b:0 b:0 l:0 l:0 b:0 i:0 i:0 i:0 i:0 i:0");
        GameActivity.GAME_ACT.findViewById(R.id.union_main_quit).performClick();
        ((AlertView) AlertManager.getCurrent()).primaryButton.alertButton.performClick();
        waitForText(GameActivity.GAME_ACT.getString(R.string.S11065));
        assertEquals(1, requests(5023).size());
        assertEquals(null, window());
    }

    @Test
    public void acceptsAnApplication() throws Exception {
        openWithAlliance();
        // one applicant (id, name, head, rank, city), no invitations sent
        reply("5016 1 i:1 l:3003 s:Petrov s:\"\" i:2 l:7\n5003 1 i:0\n5017 1\n5032 1 i:0");
        GameActivity.GAME_ACT.findViewById(R.id.union_main_manage).performClick();
        waitFor("the applications", () -> window() instanceof MoveArmyWindow);
        waitForText("Petrov");
        GameActivity.GAME_ACT.findViewById(R.id.union_apply_accept).performClick();
        waitFor("the applications again", () -> requests(5016).size() >= 2);
        assertEquals("0000000000000bbb", requests(5017).get(0));
    }

    /** One item (an ItemData entry): ids, name and count. */
    static String item(int id, String name, int count) {
        return "i:" + id + " i:" + id + " l:0 i:0 i:6 i:6 b:3 i:0 i:0 i:0 b:0 i:0 i:0 l:0 i:1 i:" + count + " s:" + name
                + " s:\"\" s:\"\" i:0 i:0 i:0 b:0 s:\"\" s:\"\" s:\"\" s:\"\" s:\"\" i:0 s:\"\" s:\"\" s:\"\" s:\"\" i:0 i:0 s:\"\" s:\"\" i:0 i:0 i:0 i:0";
    }

    @Test
    public void showsTheTreasury() throws Exception {
        openWithAlliance("i:1 " + item(31, "Shell", 4));
        clickText(GameActivity.GAME_ACT.getString(R.string.nv01s751));
        waitForText("Shell");
        clickText("Shell");
        waitFor("the item", () -> window() instanceof StockpileUsePanel);
    }

    @Test
    public void handsOutTheTreasuryToAMember() throws Exception {
        openWithAlliance("i:1 " + item(31, "Shell", 4));
        reply("5032 1 i:1 l:2002 s:Ivanov s:\"\" s:Officer l:100 i:50 l:0\n5058 1");
        clickText(GameActivity.GAME_ACT.getString(R.string.S172));
        waitForText("Ivanov");
        tap(R.id.union_member_distribution);
        waitFor("the hand-out page", () -> window() instanceof TorvaNorListPage);
        waitForText("Shell");
        // all four
        slideToEnd();
        tap(R.id.find_by_name);
        confirmAlert();
        waitFor("the hand-out", () -> !requests(5058).isEmpty());
        // to Ivanov (2002): one item, 31, four of it
        assertEquals("00000000000007d2" + "00000001" + "0000001f" + "00000004", requests(5058).get(0));
    }

    @Test
    public void enrolsTheAllianceInTheWar() throws Exception {
        UnionFragment fragment = openWithAlliance();
        reply("5050 1 b:1");
        tap(R.id.union_main_war);
        confirmAlert();
        String cancel = GameActivity.GAME_ACT.getString(R.string.team_enroll_cancel);
        waitFor("the enrolment", () -> cancel.equals(fragment.rankPanel.warButton.getText().toString()));
        assertEquals(1, requests(5050).size());
    }

    /** Iron Wolves, enrolled in the war (its entry's enrolled flag 1), an hour before the war's next step. */
    static String enrolledUnion() {
        return union(40, "Iron Wolves", "Commander").replace("b:0 b:0 b:0 b:0 l:0", "b:0 b:0 b:1 b:0 l:3600000");
    }

    /** Sends the war button's 5050 after its confirmation, and lets its answer arrive. */
    void enrolOrCancel(int button) throws Exception {
        int sent = requests(5050).size();
        tap(button);
        confirmAlert();
        waitFor("the request", () -> requests(5050).size() > sent);
        int[] ticks = {0};
        waitFor("the answer", () -> ++ticks[0] > 50);
    }

    @Test
    public void aRefusedCancelKeepsTheEnrolment() throws Exception {
        // the war panel from the main screen: the war takes changes (state 1), the alliance is in it,
        // and the server refuses the cancel (result 0)
        reply(player(40) + "\n5001 1 b:1 b:1 l:0 l:0 b:0 i:1 i:100 i:0 i:1 " + enrolledUnion()
                + " i:0\n5055 1 s:\"War news\" s:Rules s:Rewards i:0 i:0 i:0\n5050 0");
        enterGame();
        tap(R.id.union_war_button);
        waitFor("the alliance war", () -> window() instanceof UnionWarPanel);
        UnionWarPanel panel = (UnionWarPanel) window();
        String cancel = GameActivity.GAME_ACT.getString(R.string.team_enroll_cancel);
        assertEquals(cancel, panel.joinButton.getText().toString());
        enrolOrCancel(R.id.union_war_join);
        assertEquals(cancel, panel.joinButton.getText().toString());
        assertTrue(panel.warData.entries.get(0).enrolled);

        // the alliance home's war button, refused the same way
        reply("5057 1 i:0\n5001 1 b:0 b:0 l:0 l:0 b:0 i:1 i:100 i:0 i:1 " + enrolledUnion() + " i:0");
        GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
        openToolbarIcon(AllianceIcon.ICON_INDEX);
        waitFor("the alliance window", () -> window() instanceof UnionFragment);
        UnionFragment fragment = (UnionFragment) window();
        waitForText(cancel);
        enrolOrCancel(R.id.union_main_war);
        assertEquals(cancel, fragment.rankPanel.warButton.getText().toString());
    }

    @Test
    public void listsTheMembersWarScores() throws Exception {
        openWithAlliance();
        // one member: name, position, rank, head, score, id
        reply("5049 1 i:1 s:Ivanov s:Officer i:1 s:\"\" i:300 l:2002");
        tap(R.id.union_main_scores);
        waitFor("the scores", () -> window() instanceof RankMemberScoreTab);
        waitForText("Ivanov");
        assertTrue(texts().contains("300"));
    }

    @Test
    public void opensTheAllianceWarFromTheMainScreen() throws Exception {
        // the war takes enrolments (state 1), the alliance not yet in it (status 0)
        reply(player(40) + "\n5001 1 b:1 b:1 l:0 l:0 b:0 i:1 i:100 i:0 i:1 " + union(40, "Iron Wolves", "Commander")
                + " i:0\n5055 1 s:\"War news\" s:Rules s:Rewards i:0 i:0 i:0");
        enterGame();
        tap(R.id.union_war_button);
        waitFor("the alliance war", () -> window() instanceof UnionWarPanel);
        // the war's state (action 3)
        assertEquals("03", requests(5055).get(0));
    }

    @Test
    public void showsTheWarsRankRules() throws Exception {
        openWithAlliance();
        // no activity running (22001 at start); the war's news, rank rules and reward rules, no activity,
        // one rank row (1st: its upper reward Gold, its lower Silver; a reward is name, count, id, unit)
        reply("5055 1 s:\"War news\" s:\"Top ten win\" s:Rewards i:0 i:1 s:\"\" i:0 i:0 b:0 i:0 i:1 i:1 b:1 b:0"
                + " i:1 s:Silver i:5 i:8 s:\"\" i:1 s:Gold i:3 i:7 s:\"\" i:0");
        tap(R.id.union_main_reward);
        waitFor("the war's ranks", () -> window() instanceof RankTabPanel);
        waitForText("Top ten win");
        GridView[] upper = new GridView[1];
        waitFor("the upper rewards", () -> (upper[0] = (GridView) shown(
                GameActivity.GAME_ACT.getWindow().getDecorView(), R.id.item_list_up)) != null && upper[0].getChildCount() > 0);
        upper[0].getChildAt(0).performClick();
        waitFor("the reward", () -> window() instanceof StockpileUsePanel);
        waitForText("Gold");
    }

    @Test
    public void listsTheFriendlyAlliances() throws Exception {
        openWithAlliance();
        // the friendly alliances (list 1): page 1 of 1, one alliance
        reply("5008 1 b:1 i:1 i:1 b:0 i:1 " + union(52, "Sea Hawks", "Marlow") + " i:0");
        tap(R.id.union_main_diplomacy);
        waitFor("diplomacy", () -> window() instanceof AllianceInfoPage);
        waitForText("Sea Hawks");
        assertTrue(requests(5008).get(requests(5008).size() - 1).startsWith("01"));
    }

    @Test
    public void closesTheCapitalToAllies() throws Exception {
        openWithAlliance();
        // allies welcome (1), one stationed: station, commander, city, head, x, y, no time limit, stayed
        reply("5024 1 b:1 i:1 l:9 s:Petrov s:Northgate s:\"\" i:12 i:34 l:-1 l:0\n5026 1 l:9");
        tap(R.id.union_main_ally);
        waitFor("the allies", () -> window() instanceof AllyPanel);
        waitForText("Petrov");
        tap(R.id.union_ally_toggle);
        waitFor("the toggle", () -> !requests(5026).isEmpty());
        assertEquals("ff", requests(5026).get(0));
    }

    @Test
    public void changesTheBadge() throws Exception {
        openWithAlliance();
        // badge 3 now, of badges 3 and 8; level and cost 0
        reply("5030 1 b:1 i:3 i:2 i:3 i:8 i:0 i:0\n5031 1");
        tap(R.id.union_main_badge_set);
        waitFor("the badges", () -> window() instanceof UnionBadgeFragment);
        clickText(GameActivity.GAME_ACT.getString(R.string.S09447) + " 2");
        tap(R.id.union_badge_set);
        confirmAlert();
        waitFor("the change", () -> !requests(5031).isEmpty());
        assertEquals("00000008", requests(5031).get(0));
    }

    @Test
    public void showsTheCapitalLevel() throws Exception {
        openWithAlliance();
        // contribution, top level, two technologies: key, name, locked, state, count, level, top, nuclear, texts
        reply("14014 1 i:0 i:5 i:2 s:k1 s:Armour b:0 b:0 i:0 i:2 i:5 i:0 s:\"\" s:\"\""
                + " s:k2 s:Engines b:0 b:0 i:0 i:1 i:5 i:0 s:\"\" s:\"\"");
        tap(R.id.union_main_level_info);
        waitFor("the capital level", () -> window() instanceof CapitalLevelPage);
        waitForText("Armour");
        assertTrue(texts().contains("Engines"));
        // the alliance's level (4)
        assertTrue(texts().contains("4"));
    }
}
