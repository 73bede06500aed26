/*
 * Drives the game's alert and fight-icon screens end to end under Robolectric. Each test first
 * sets up the server's canned replies, then enters the game and clicks through the windows. It
 * then checks both what is shown and the hex body of each request the client sent. The helpers
 * window, waitForWindow and firstRow all read the GameActivity that enterGame returns, so game
 * must be set before any of them runs. openReport and openArmyOrders bring the screen to a report
 * dialog or to an army's order window, and several tests build on those.
 */
package app.battle.intelligence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.baiduDK.FreshSandboxRunner;
import com.belleria.war2victory.baiduDK.GameTestBase;
import com.belleria.war2victory.game.ui.mainui.toolbar.AlertIcon;
import com.belleria.war2victorylib.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import app.mainui.MainUi;
import app.ui.fightshow.FightShowWindow;
import app.ui.window.BaseWindow;
import app.ui.window.TabWindow;

/**
 * The battle and intelligence jobs, from the main screen: the alert icon's marches and reports (report, detail,
 * share, delete, the event lists), the fight reports' icon with its army and enemy lists, and an
 * army's orders.
 */
@RunWith(FreshSandboxRunner.class)
public class IntelligenceJobsTest extends GameTestBase {

    /** One entry of the intelligence lists (IntelItem.read): ids, type, names, coordinates, times. */
    public static String intel(long id, int type, String name) {
        // Writes one entry as space-separated typed fields. The id fills every id slot, 1001 fills
        // the fifth long, and the name fills several name slots. A test then finds the entry on
        // screen by its name and in the requests by the hex of its id.
        return "l:" + id + " l:" + id + " l:" + id + " l:" + id + " l:1001 l:" + id + " l:0 i:" + type
                + " i:0 i:0 i:0 b:0 i:0 i:0 s:" + name + " s:P s:A s:" + name + " s:E s:S s:Home s:" + name + " s:Target s:TT"
                + " s:\"\" i:1 i:10 s:\"12:00\" i:0 i:0 s:\"\" i:0 s:\"\" i:0 s:\"\" i:0 s:\"\" i:0 s:\"\""
                + " i:1 i:2 i:1 i:2 i:3 i:4 i:5 i:6 i:5 i:6 i:5 i:6 l:0 l:60 l:60 l:60";
    }

    /** The replies of the alert icon's batch, with one report in the 20002 list. */
    static final String ALERT_BATCH = "15006 1 i:0\n19007 1 i:1 i:1 i:0 i:0\n19008 1 b:-1 i:1 i:1 i:0\n11027 1 i:0\n"
            + "20002 1 i:1 i:1 i:1 " + intel(7, -12, "Scouted");

    /**
     * Set by enterGame in each test and null until then, so window, waitForWindow and firstRow
     * fail if they run first.
     */
    GameActivity game;

    /**
     * The window the game's window manager shows now; tests check its class rather than what is
     * drawn.
     */
    BaseWindow window() {
        return game.mGameWindowManager.currentWindow;
    }

    /**
     * Polls until the current window is an instance of type, so a subclass also passes; the wait
     * is named by the class's simple name.
     */
    void waitForWindow(Class<?> type) throws Exception {
        waitFor(type.getSimpleName(), () -> type.isInstance(window()));
    }

    /**
     * Returns once at least one request with that id has gone out; callers then read its hex body
     * with requests(id).
     */
    void waitForRequest(int id) throws Exception {
        waitFor("request " + id, () -> !requests(id).isEmpty());
    }

    /** The first row of the first list on the screen. */
    View firstRow() {
        // Collects every shown ListView under the activity's decor view and takes the first in
        // tree order; with none shown, get(0) throws.
        List<ListView> lists = new ArrayList<ListView>();
        findLists(game.getWindow().getDecorView(), lists);
        ListView list = lists.get(0);
        // Passing getHeaderViewsCount() as the position skips the header rows, so this is the
        // first data row. A null convertView makes the adapter build a fresh view.
        return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
    }

    static void findLists(View view, List<ListView> lists) {
        // A shown ListView is taken without looking inside it. A hidden one is still a ViewGroup,
        // so its children are searched like any other group.
        if (view instanceof ListView && view.isShown()) {
            lists.add((ListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findLists(((ViewGroup) view).getChildAt(i), lists);
            }
        }
    }

    void openReport() throws Exception {
        // The batch is set up before entering, and its 20002 list holds one entry: id 7, type -12,
        // named Scouted.
        reply(ALERT_BATCH);
        game = enterGame();
        openToolbarIcon(AlertIcon.ICON_INDEX);
        waitForWindow(IntelligencePanel.class);
        // Waiting for the name makes sure the list is filled before firstRow reads its adapter.
        // The 20011 reply is then set up before the click that asks for the report.
        waitForText("Scouted");
        reply("20011 1 s:\"<p>Report of Scouted</p>\" s:\"\" l:1700000000000 b:0 i:0 b:0 i:0 i:0");
        firstRow().performClick();
        waitForWindow(IntelDialog.class);
    }

    @Test
    public void alertIconOpensTheMarchesAndReports() throws Exception {
        reply(ALERT_BATCH);
        game = enterGame();
        openToolbarIcon(AlertIcon.ICON_INDEX);
        waitForWindow(IntelligencePanel.class);
        assertTrue(texts().toString(), texts().contains("Scouted"));
        assertTrue(requests(19008).contains("ff00000001"));
    }

    @Test
    public void alertListFailureShowsItsErrorAndOpensNothing() throws Exception {
        // Only 19008 fails here, with status -1 and an error string in place of the list; the
        // other replies succeed.
        reply("15006 1 i:0\n19007 1 i:1 i:1 i:0 i:0\n19008 -1 s:\"No intelligence\"\n11027 1 i:0\n20002 1 i:1 i:1 i:0");
        game = enterGame();
        openToolbarIcon(AlertIcon.ICON_INDEX);
        waitFor("the error toast", () -> MainUi.getInstance().animToast.isShown()
                && texts().contains("No intelligence"));
        assertFalse(window() instanceof IntelligencePanel);
    }

    @Test
    public void aReportShowsItsTextAndItsBattleDetail() throws Exception {
        openReport();
        // Entry 7 as a long, then 0x3e9, which is 1001, the fifth long that intel writes for every
        // entry.
        assertTrue(requests(20011).contains("000000000000000700000000000003e9"));
        WebView web = (WebView) window().getContentView().findViewById(R.id.web_view);
        // The report's markup reaches the WebView through loadDataWithBaseURL, which the
        // Robolectric shadow records.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Report of Scouted"));
        reply("20004 1 s:\"<b>Attack</b> won\"");
        game.findViewById(R.id.intelligence_button_detail).performClick();
        waitForWindow(BattleDetailPage.class);
        assertTrue(requests(20004).contains("0000000000000007"));
        // The 20004 reply's bold tags do not appear in the text found on screen, which reads
        // Attack won.
        assertTrue(texts().toString(), texts().contains("Attack won"));
    }

    @Test
    public void aReportIsSharedInTheChat() throws Exception {
        openReport();
        reply("1008 1 b:3 l:9");
        game.findViewById(R.id.intelligence_button_share).performClick();
        waitForWindow(app.chat.ui2.ChatPanel.class);
        // The share body starts with 03, then 0x0000018bcfe56800. That value is 1700000000000, the
        // long in the 20011 reply.
        assertTrue(requests(1008).toString(), requests(1008).get(0).startsWith("03" + "0000018bcfe56800"));
        assertTrue(texts().toString(), texts().contains(game.getString(R.string.share_battle_report)));
    }

    @Test
    public void aReportIsDeleted() throws Exception {
        openReport();
        // One line each for the delete, the event list (20006) and the alert list (20002), so
        // whichever the client asks next already has its reply.
        reply("20003 1\n20006 1 b:3 i:1 i:1 i:0\n20002 1 i:1 i:1 i:0");
        game.findViewById(R.id.intelligence_button_delete).performClick();
        waitForRequest(20003);
        // The delete body is the int 1 followed by entry 7 as a long.
        assertEquals("000000010000000000000007", requests(20003).get(0));
        // A second 20002 request shows the list was asked for again after the delete.
        waitFor("the list reloaded", () -> requests(20002).size() > 1);
    }

    @Test
    public void aReportIsSpedUpWithAnItem() throws Exception {
        openReport();
        IntelDialog report = (IntelDialog) window();
        // one item (31) that speeds up the entry, two at hand
        reply("20014 1 i:1 i:31 s:Horn s:\"\" s:\"Faster march\" i:2 i:50");
        game.findViewById(R.id.intelligence_button_save).performClick();
        waitForWindow(SpeedUpPanel.class);
        waitForText("Faster march");
        // The speed-up list is asked for by entry 7 alone.
        assertEquals("0000000000000007", requests(20014).get(0));
        reply("20015 1");
        tap(R.id.functional_stockpile_item_button_use);
        confirmAlert();
        waitForRequest(20015);
        // the item, then the report's entry
        assertEquals("0000001f0000000000000007", requests(20015).get(0));
        // The dialog's save button turns off once the speed-up has been used.
        waitFor("the report's speed-up spent", () -> !report.saveButton.isEnabled());
    }

    @Test
    public void theEventButtonListsTheEvents() throws Exception {
        reply(ALERT_BATCH);
        game = enterGame();
        openToolbarIcon(AlertIcon.ICON_INDEX);
        waitForWindow(IntelligencePanel.class);
        // The event list's reply holds one entry, id 8 of type 3, named Attacked.
        reply("20006 1 b:3 i:1 i:1 i:1 " + intel(8, 3, "Attacked"));
        game.findViewById(R.id.btn_event).performClick();
        waitForWindow(IntelligenceDetailPage.class);
        assertTrue(requests(20006).contains("030000000100"));
        waitForText("Attacked");
    }

    @Test
    public void theFightIconShowsTheFights() throws Exception {
        // The batch ends with a 20013 list of one fight, whose texts Fort, Raider and 300 the
        // window then shows.
        reply("15006 1 i:0\n19007 1 i:1 i:1 i:0 i:0\n19008 1 b:-1 i:1 i:1 i:0\n11027 1 i:0\n"
                + "20013 1 i:1 i:1 i:1 i:1 l:5 i:0 i:0 s:Fort i:0 s:Raider i:7 i:8 s:\"\" i:300 i:2 s:\"\" s:\"\" l:30000");
        game = enterGame();
        MainUi.getInstance().fightShowIcon.button.performClick();
        waitForWindow(FightShowWindow.class);
        // The fight icon opens the tab window on its third tab, index 2.
        assertEquals(2, ((TabWindow) window()).getCurrentIndex());
        waitForText("Raider");
        assertTrue(texts().toString(), texts().containsAll(java.util.Arrays.asList("Fort", "300")));
        assertTrue(requests(20013).contains("00000001"));
    }

    @Test
    public void aFightOfAKindWithoutANextStepIsListed() throws Exception {
        // Same as the previous test's reply except for the field after l:5, which is 3 instead of
        // 0. The test only needs the row to appear.
        reply("15006 1 i:0\n19007 1 i:1 i:1 i:0 i:0\n19008 1 b:-1 i:1 i:1 i:0\n11027 1 i:0\n"
                + "20013 1 i:1 i:1 i:1 i:1 l:5 i:3 i:0 s:Fort i:0 s:Raider i:7 i:8 s:\"\" i:300 i:2 s:\"\" s:\"\" l:30000");
        game = enterGame();
        MainUi.getInstance().fightShowIcon.button.performClick();
        waitForWindow(FightShowWindow.class);
        waitForText("Raider");
    }

    /** From the fight icon's army list, the marches on the way, then the orders of army 9 (19002). */
    void openArmyOrders() throws Exception {
        // The fight list is empty here: 20013 comes back with zero counts, so only the window's
        // buttons are used.
        reply("15006 1 i:0\n19007 1 i:1 i:1 i:0 i:0\n19008 1 b:-1 i:1 i:1 i:0\n11027 1 i:0\n20013 1 i:0 i:0 i:0 i:0");
        game = enterGame();
        MainUi.getInstance().fightShowIcon.button.performClick();
        waitForWindow(FightShowWindow.class);
        // 19008 is answered again, now with one march, id 9, named Marching, for the on-the-way
        // list.
        reply("19008 1 b:0 i:1 i:1 i:1 " + intel(9, 0, "Marching"));
        game.findViewById(R.id.btn_on_way_battle).performClick();
        waitForWindow(OnwayListFragment.class);
        waitForText("Marching");
        // The 19002 reply's values appear in the orders window as Outpost, Enemy, Lv.3 and
        // [12,13], which the next test checks.
        reply("19002 1 l:9 b:1 l:44 i:1 i:3 i:-1 s:Outpost s:Enemy i:12 i:13 l:90");
        firstRow().performClick();
        waitForWindow(ArmyMoveWindow.class);
        // Army 9's id as a long.
        assertTrue(requests(19002).contains("0000000000000009"));
    }

    @Test
    public void theArmyListOpensTheMarchesOnTheWayAndAnArmysOrders() throws Exception {
        openArmyOrders();
        assertTrue(texts().toString(), texts().containsAll(java.util.Arrays.asList("Outpost", "Enemy", "Lv.3", "[12,13]")));
        // The move's reply, together with an empty 19008 list ready in case the list is asked for
        // again.
        reply("19004 1\n19008 1 b:0 i:1 i:1 i:0");
        game.findViewById(R.id.btn_move_forward).performClick();
        waitForRequest(19004);
        // The forward move sends army 9's id and nothing else.
        assertEquals("0000000000000009", requests(19004).get(0));
    }

    @Test
    public void anArmyOnTheWayOpensItsStratagems() throws Exception {
        openArmyOrders();
        // one flare at hand; a list of one stratagem, "Fire Attack"
        reply("23001 1 i:1 i:1 i:1 i:1 i:11 s:\"Fire Attack\" s:Burns s:\"\" i:0 i:0 i:0 b:1 s:\"\" s:\"\"");
        game.findViewById(R.id.btn_move_stratagem).performClick();
        waitForWindow(app.ui.stratagem.StratagemSendWindow.class);
        waitForText("Fire Attack");
        // mode 0 (an army), then the army's id
        assertTrue(requests(23001).get(0), requests(23001).get(0).startsWith("00000000")
                && requests(23001).get(0).endsWith("0000000000000009"));
    }

    @Test
    public void theEnemyPageListsTheAlliesMarches() throws Exception {
        reply("15006 1 i:0\n19007 1 i:1 i:1 i:0 i:0\n19008 1 b:-1 i:1 i:1 i:0\n11027 1 i:0\n20013 1 i:0 i:0 i:0 i:0");
        game = enterGame();
        MainUi.getInstance().fightShowIcon.button.performClick();
        waitForWindow(FightShowWindow.class);
        ((TabWindow) window()).tabWidgetLayout.getChildAt(1).performClick();
        reply("19010 1 b:1 i:1 i:1 i:0");
        game.findViewById(R.id.btn_enemy).performClick();
        waitForWindow(IntelligenceListPage2.class);
        assertTrue(requests(19010).contains("0100000001"));
    }
}
