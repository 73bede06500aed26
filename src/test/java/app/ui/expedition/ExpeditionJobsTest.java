/*
 * Covers the military and trade windows reached from a city: the transport order with its
 * confirmed resend, automatic transport and horns, and the interception of a march. It also covers
 * the defence factory's officer and deployment, healing and recall at headquarters, training
 * speed-up, and the market's buy, sell, offer and withdraw pages. Helpers build the path into each
 * window: answers are queued with reply, then enterGame, CityJobsTest.enterBuilding or a button
 * opens the window, and waitFor checks the current window's type. Expected bodies are put together
 * from fixed-width hex fields, so a change in a field's order or width fails the comparison.
 */
package app.ui.expedition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.baiduDK.FreshSandboxRunner;
import com.belleria.war2victory.baiduDK.GameTestBase;
import com.belleria.war2victorylib.R;

import android.view.View;
import android.view.ViewGroup;

import com.belleria.war2victory.game.ui.widget.GameSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;

import alert.AlertManager;
import app.city.form.AllCitiesPanel;
import app.city.form.CityJobsTest;
import app.factory.view.TrainingQueueDialog;
import app.mainui.MainUi;
import app.share.coordinate.AlertView;
import app.ui.playerinfo.SuperEnergyPanel;
import app.ui.window.BaseWindow;
import app.ui.window.TabWindow;

/**
 * The expedition's jobs: sending troops from a city of one's own (the profile's city list), the
 * military dialogs of the city's buildings, stratagems and the market.
 */
@RunWith(FreshSandboxRunner.class)
public class ExpeditionJobsTest extends GameTestBase {

    /** The player's two cities (2001), the second at [110,120]; the unit tables (3007) with unit 3. */
    public static final String CITIES = "2001 1 b:0 i:2\n"
            + "    l:5001 s:\"Stand-in City\" i:100 i:100 l:1001 b:0 b:0 s:\"\" s:Commander s:\"\" i:1 i:1000 b:0 b:0 i:0 i:0 i:0 i:0 i:0 i:0 i:0 i:0\n"
            + "    l:5002 s:\"Harbor Town\" i:110 i:120 l:1001 b:0 b:0 s:\"\" s:Commander s:\"\" i:1 i:800 b:0 b:0 i:0 i:0 i:0 i:0 i:0 i:0 i:0 i:0\n"
            + "3007 1 i:1 i:3 s:Tanks i:10 i:5 i:1 i:1 i:3 s:Tanks i:10 i:5 i:1\n8005 1 i:0 i:0 i:0 i:0 i:0";

    /** The expedition panel's batch: members, stratagems, bonuses, the 40 Tanks at hand, horns. */
    static final String PANEL = "19005 1 i:0\n23002 1 i:0\n19001 1 i:0 i:0 i:0 i:0 i:0 i:0 i:0 i:0\n"
            + "19009 1 i:1 i:3 i:40 i:4 l:0\n8018 1 i:10 i:0";

    /**
     * Most waits test the type of this current window after a click.
     */
    static BaseWindow window() {
        return GameActivity.GAME_ACT.mGameWindowManager.currentWindow;
    }

    /** Enters the game and opens the second city from the profile's city list. */
    AllCitiesPanel openOtherCity() throws Exception {
        // CITIES is queued before enterGame because the city list comes from the start's 2001
        // answer.
        reply(CITIES);
        enterGame();
        // The head button opens the profile, whose second tab lists the cities.
        MainUi.getInstance().sceneChangeBar.headButton.performClick();
        waitFor("the profile", () -> window() instanceof SuperEnergyPanel);
        ((TabWindow) window()).tabWidgetLayout.getChildAt(1).performClick();
        waitForText("Harbor Town");
        clickText("Harbor Town");
        waitFor("the city's panel", () -> window() instanceof AllCitiesPanel);
        return (AllCitiesPanel) window();
    }

    /** Opens the transport panel towards the second city and sets 25 of its 40 Tanks on the way. */
    ExpeditionPanel openTransport() throws Exception {
        openOtherCity();
        reply(PANEL);
        // PANEL is queued before the click so that the expedition panel finds its members, bonuses
        // and the 40 Tanks.
        GameActivity.GAME_ACT.findViewById(R.id.transport).performClick();
        waitFor("the expedition panel", () -> window() instanceof ExpeditionPanel);
        ExpeditionPanel panel = (ExpeditionPanel) window();
        assertTrue(texts().toString(), texts().containsAll(java.util.Arrays.asList("Tanks", "40")));
        // The seek bars are keyed by unit id, so 3 is the Tanks; 25 of them is the 00000019 that
        // ends order().
        panel.armySeekBars.get(3).setProgress(25);
        return panel;
    }

    /** The order's start: state, mode 2 (transport), target [110,120], no troop set, no officer, no order, then the one army. */
    static String order(int state) {
        // x 110 is 6e and y 120 is 78, and the army at the end is count 01, unit 03 and 25 as 19.
        // The state is 00 on a first send and 01 on the confirmed resend.
        return String.format("%02x", state) + "02" + "0000006e" + "00000078" + "ffffffff" + "00000000" + "ffffffffffffffff"
                + "ffffffff" + "0".repeat(40) + "01" + "03" + "00000019";
    }

    @Test
    public void troopsAreSentToAnOwnCity() throws Exception {
        openTransport();
        // 19003 accepts the order with status 0, and 20001 and 20005 answer the reloads that
        // follow.
        reply("19003 1 b:0 s:\"\"\n20001 1 b:0\n20005 1 i:0");
        GameActivity.GAME_ACT.findViewById(R.id.dialog_map_expedition_bottom_button_execute_command).performClick();
        waitFor("the panel to close", () -> !(window() instanceof ExpeditionPanel));
        // startsWith is used because more fields follow the army.
        assertTrue(requests(19003).get(0), requests(19003).get(0).startsWith(order(0)));
        waitFor("the armies reloaded", () -> !requests(20005).isEmpty());
    }

    @Test
    public void anOrderThatAsksForConfirmationIsSentAgainConfirmed() throws Exception {
        openTransport();
        // Status 1 with a message asks for confirmation, and the message shows in an alert.
        reply("19003 1 b:1 s:\"Costs 5 gems\"");
        GameActivity.GAME_ACT.findViewById(R.id.dialog_map_expedition_bottom_button_execute_command).performClick();
        waitForText("Costs 5 gems");
        // The second answer is queued before confirming so that the resend finds it.
        reply("19003 1 b:0 s:\"\"\n20001 1 b:0\n20005 1 i:0");
        ((AlertView) AlertManager.getCurrent()).primaryButton.alertButton.performClick();
        waitFor("the panel to close", () -> !(window() instanceof ExpeditionPanel));
        // The order is sent twice, and the second copy carries state 1.
        assertEquals(2, requests(19003).size());
        assertTrue(requests(19003).get(1), requests(19003).get(1).startsWith(order(1)));
    }

    /** One free officer (Officer.read): id, name, level 5, one star, military 10, knowledge 20, logistics 30. */
    static String officer(long id, String name) {
        return "l:" + id + " s:" + name + " s:\"\" i:0 b:0 b:0 b:0 b:0 b:0 i:5 b:1 i:0 i:100"
                + " i:10 i:0 i:0 i:20 i:0 i:0 i:30 i:0 i:0 i:0 i:0 i:0 i:0 i:0 i:0 i:0 i:0 i:0 i:0 i:0"
                + " b:1 b:0 b:0 i:0 i:0 i:0 i:0 i:0 i:0 b:0 i:0 b:0 b:0 i:0 i:0";
    }

    /** Enters the game and the defence factory (id 32, slot 0, type 7), which opens on its city-defence page. */
    CityDefenseWindow openDefenceFactory() throws Exception {
        // 17001 puts the defence factory in slot 0, which enterBuilding(0) opens, and 3006 answers
        // the queue read.
        reply("17001 1 i:1 i:32 i:0 i:7 s:Factory i:3 b:0 i:0 b:0 l:0 l:0 i:10\n3006 1 i:0 l:0 i:0 i:0");
        enterGame();
        CityJobsTest.enterBuilding(0);
        waitFor("the factory", () -> window() instanceof TrainingQueueDialog);
        // The factory's window is a TrainingQueueDialog whose current page is the city-defence
        // window.
        return (CityDefenseWindow) ((TabWindow) window()).getCurrentPage();
    }

    @Test
    public void aCityDefenceOfficerIsAssignedAndRecalled() throws Exception {
        openDefenceFactory();
        // 11027 lists one free officer, id 12, for the officer list that the mayor image opens.
        reply("11027 1 i:1 " + officer(12, "Guan"));
        GameActivity.GAME_ACT.findViewById(R.id.mayor_image).performClick();
        waitFor("the officer list", () -> window() instanceof ActionMenu);
        reply("11046 1\n11047 1");
        clickText("Guan ");
        waitFor("the officer on guard", () -> !requests(11046).isEmpty() && texts().contains("Guan"));
        // Assigning (11046) and recalling (11047) both send the officer id 12 as eight bytes, 0c.
        assertEquals("000000000000000c", requests(11046).get(0));
        assertTrue(window() instanceof TrainingQueueDialog);
        GameActivity.GAME_ACT.findViewById(R.id.tactics_outgoing_btn).performClick();
        waitFor("the officer recalled", () -> !texts().contains("Guan"));
        assertEquals("000000000000000c", requests(11047).get(0));
    }

    @Test
    public void theDefenceIsDeployed() throws Exception {
        openDefenceFactory();
        // each deployment: troop limit 100, no cooldown, one slot of Tanks (40 owned, 20 deployed, advancing)
        reply("2013 1 i:100 l:0 i:1 i:3 s:Tanks i:40 i:20 i:1\n2010 1 i:100 l:0 i:1 i:3 s:Tanks i:40 i:10 i:1");
        // 2013 answers the first read and 2010 another; a second 2013 request only comes after the
        // save.
        GameActivity.GAME_ACT.findViewById(R.id.tactics_set_btn).performClick();
        waitFor("the deployment", () -> window() instanceof TrainingPanel);
        waitForText("Tanks");
        reply("2012 1");
        GameActivity.GAME_ACT.findViewById(R.id.defense_set_btn).performClick();
        ((AlertView) AlertManager.getCurrent()).primaryButton.alertButton.performClick();
        // In the 2012 body, 1389 is the city 5001 and 14 is the 20 advancing Tanks.
        waitFor("the deployment saved and read again", () -> requests(2013).size() > 1);
        // the current city, defence (1), the Tanks: 20 advancing
        assertEquals("0000000000001389" + "01" + "00000001" + "00000003" + "00000014" + "00000001", requests(2012).get(0));
    }

    /** Enters the market (id 34, slot 0, type 11, level 2), with the trade list (16001) and one offer (16006): 500 food by Trader Joe; then the given replies. */
    void openMarket(String replies) throws Exception {
        // The offer's id 88 leads the 16007 purchase body as 58. The replies argument is added
        // after these answers for tests that need more of them.
        reply("17001 1 i:1 i:34 i:0 i:11 s:Market i:2 b:0 i:0 b:0 l:0 l:0 i:0\n16001 1 i:5 i:0\n"
                + "16006 1 b:-1 i:1 i:1 i:1 i:1 l:88 b:0 l:500 s:\"2.5\" l:1250 s:\"Trader Joe\" s:\"\" s:Union l:3600\n" + replies);
        enterGame();
        CityJobsTest.enterBuilding(0);
        waitFor("the market", () -> window() instanceof app.ui.bourse.BourseTabPage);
        waitForText("Trader Joe");
    }

    @Test
    public void anOfferIsBoughtInTheMarket() throws Exception {
        openMarket("");
        // Opening the market reads the trade list once.
        assertEquals(1, requests(16001).size());
        reply("16007 1");
        GameActivity.GAME_ACT.findViewById(R.id.buy_button).performClick();
        ((AlertView) AlertManager.getCurrent()).primaryButton.alertButton.performClick();
        waitFor("the offer bought and the list read again", () -> requests(16006).size() > 1);
        assertTrue(requests(16007).get(0), requests(16007).get(0).startsWith("0000000000000058"));
    }

    /** The first shown seek bar of the game's kind on the screen. */
    static GameSeekBar seekBar(View view) {
        // Searches depth first from the given view and returns the first shown GameSeekBar in
        // child order, or null when there is none. The instanceof test in the loop stops at leaf
        // views.
        if (view instanceof GameSeekBar && view.isShown()) {
            return (GameSeekBar) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GameSeekBar found = seekBar(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theWoundedAreHealedAtHeadquarters() throws Exception {
        // headquarters (id 35, slot 0, type 13); 30 wounded Tanks (3008), no deserters (3012)
        reply("17001 1 i:1 i:35 i:0 i:13 s:Headquarters i:2 b:0 i:0 b:0 l:0 l:0 i:0\n"
                + "3008 1 i:1000 i:1 i:3 i:30 i:4 l:0\n3012 1 i:10 i:0\n19009 1 i:0\n11027 1 i:0\n"
                + "3007 1 i:1 i:3 s:Tanks i:10 i:5 i:1 i:1 i:3 s:Tanks i:10 i:5 i:1");
        enterGame();
        CityJobsTest.enterBuilding(0);
        waitFor("the headquarters", () -> window() instanceof ConfirmTrainingWindow);
        waitForText("Tanks");
        // 30 selects all the wounded Tanks, 1e in the 3014 body.
        seekBar(GameActivity.GAME_ACT.getWindow().getDecorView()).setProgress(30);
        reply("3014 1");
        GameActivity.GAME_ACT.findViewById(R.id.bottom_button_1).performClick();
        ((AlertView) AlertManager.getCurrent()).primaryButton.alertButton.performClick();
        waitFor("the healing", () -> !requests(3014).isEmpty());
        // code 0 (resources), no item, one entry: 30 Tanks
        assertEquals("00" + "00000000" + "00000001" + "00000003" + "0000001e", requests(3014).get(0));
    }

    @Test
    public void desertersAreCalledBack() throws Exception {
        // headquarters (id 35, slot 0, type 13); no wounded; 12 Tanks gone astray (3010, source 66)
        reply("17001 1 i:1 i:35 i:0 i:13 s:Headquarters i:2 b:0 i:0 b:0 l:0 l:0 i:0\n"
                + "3008 1 i:1000 i:0\n3012 1 i:10 i:0\n19009 1 i:0\n11027 1 i:0\n3010 1 i:1 i:10 i:1 i:1 i:1 l:66 i:3 i:12 l:60000\n"
                + "3007 1 i:1 i:3 s:Tanks i:10 i:5 i:1 i:1 i:3 s:Tanks i:10 i:5 i:1");
        enterGame();
        CityJobsTest.enterBuilding(0);
        waitFor("the headquarters", () -> window() instanceof ConfirmTrainingWindow);
        ((TabWindow) window()).tabWidgetLayout.getChildAt(1).performClick();
        // The second tab lists the 12 strayed Tanks from 3010.
        waitForText("12");
        // This 3011 answer is what the recall window opens with.
        reply("3011 1 i:3 l:12 i:0 i:5 b:0 i:100 i:10 l:66 i:0 i:10 i:100 i:50 i:5 i:25 i:10 i:0 i:3");
        GameActivity.GAME_ACT.findViewById(R.id.deserter_button).performClick();
        waitFor("the recall window", () -> window() instanceof ArmyRecallWindow);
        // The recall sends the source id 66 as eight bytes, 42.
        assertEquals("0000000000000042", requests(3011).get(0));
    }

    @Test
    public void trainingIsSpedUp() throws Exception {
        reply(CityJobsTest.BARRACKS);
        enterGame();
        reply(CityJobsTest.ARMIES);
        CityJobsTest.enterBuilding(0);
        waitFor("the barracks", () -> window() instanceof TrainingQueueDialog);
        ((TabWindow) window()).tabWidgetLayout.getChildAt(1).performClick();
        // The accelerate button is only found once the queue tab is open, so the wait looks for
        // the view itself.
        waitFor("the queue", () -> GameActivity.GAME_ACT.findViewById(R.id.military_factory_button_accelerate) != null);
        reply("3015 1\n3005 1 i:0");
        GameActivity.GAME_ACT.findViewById(R.id.military_factory_button_accelerate).performClick();
        ((TrainingSpeedUpWindow) AlertManager.getCurrent()).primaryButton.alertButton.performClick();
        waitFor("the queue read again", () -> requests(3006).size() > 1);
        // The speed-up sends 77 as eight bytes (4d), and the queue is then read again through
        // 3006.
        assertEquals("000000000000004d", requests(3015).get(0));
    }

    @Test
    public void theAutomaticTransportSettingsGoWithTheOrder() throws Exception {
        openTransport();
        GameActivity.GAME_ACT.findViewById(R.id.dialog_map_expedition_bottom_button_auto_transportation).performClick();
        waitFor("the settings", () -> window() instanceof AutoTransportDialog);
        AutoTransportDialog settings = (AutoTransportDialog) window();
        // Count 5 and step 3 end the order as 00000005 and 00000003, with a final ffffffff after
        // them.
        settings.countSeekBar.setProgress(5);
        settings.stepSeekBar.setProgress(3);
        GameActivity.GAME_ACT.findViewById(R.id.delegation_apply).performClick();
        waitFor("the panel again", () -> window() instanceof ExpeditionPanel);
        reply("19003 1 b:0 s:\"\"\n20001 1 b:0\n20005 1 i:0");
        GameActivity.GAME_ACT.findViewById(R.id.dialog_map_expedition_bottom_button_execute_command).performClick();
        waitFor("the order", () -> !requests(19003).isEmpty());
        // the order as set, ending with the count (5) and the interval (3) of the automatic transport
        assertTrue(requests(19003).get(0), requests(19003).get(0).startsWith(order(0)));
        assertTrue(requests(19003).get(0), requests(19003).get(0).endsWith("00000005" + "00000003" + "ffffffff"));
    }

    /** The city's resources (2026) as the start's, with 800 food to sell to the market and a balance of 900 food to offer. */
    static final String MARKET_STOCK = "2026 1 l:5000 l:5000 l:5000 l:5000 l:5000 l:5000 l:5000 i:100 l:1700000000000 l:5000 l:5000"
            + " l:5000 l:5000 l:100 l:1000 i:100000 i:100000 i:100000 i:100000 i:100000 i:100000 i:100 i:100 i:100 i:100 i:10 i:10"
            + " i:100 i:0 l:10000 l:10000 l:10000 l:10000 i:1000 l:10000 i:800 i:0 i:0 i:0 i:900 i:0 i:0 i:0";

    @Test
    public void foodIsPutUpForSaleInTheMarket() throws Exception {
        openMarket(MARKET_STOCK);
        ((TabWindow) window()).tabWidgetLayout.getChildAt(1).performClick();
        tap(R.id.res_item_layout1);
        waitFor("the sell dialog", () -> window() instanceof app.ui.bourse.BourseSellDialog);
        ((app.ui.bourse.BourseSellDialog) window()).seekBars[0].setProgress(500);
        reply("16005 1");
        tap(R.id.bourse_bottom_button);
        waitFor("the trades read again and the market back", () -> requests(16001).size() > 1
                && window() instanceof app.ui.bourse.BourseTabPage);
        // food (0), 500 of it
        assertTrue(requests(16005).get(0), requests(16005).get(0).startsWith("00" + "000001f4"));
    }

    @Test
    public void foodIsSoldToTheMarket() throws Exception {
        openMarket(MARKET_STOCK);
        ((TabWindow) window()).tabWidgetLayout.getChildAt(4).performClick();
        tap(R.id.res_item_layout1);
        waitFor("the sale page", () -> window() instanceof app.ui.bourse.BusinessBuyPage);
        seekBar(GameActivity.GAME_ACT.getWindow().getDecorView()).setProgress(500);
        reply("16003 1");
        // The 1005 requests are counted before the sale because the player is read again after it.
        int asked = requests(1005).size();
        tap(R.id.business_bottom_button);
        waitFor("the player read again", () -> requests(1005).size() > asked);
        // 500 food, nothing of the others
        assertEquals("000001f4" + "00000000" + "00000000" + "00000000", requests(16003).get(0));
    }

    /** The transport panel with 25 Tanks set and the horns (8018) open: "Bugle" (77), that many at hand, 5 gems each. */
    void openHorns(int owned) throws Exception {
        openOtherCity();
        // Replaces the empty 8018 of PANEL with one horn, id 77, with the given count at hand and
        // a price of 5.
        reply(PANEL.replace("8018 1 i:10 i:0", "8018 1 i:10 i:1 i:77 s:Bugle s:\"\" s:\"Rallies more\" s:\"+10\" i:" + owned + " i:5 i:0 i:20"));
        GameActivity.GAME_ACT.findViewById(R.id.transport).performClick();
        waitFor("the expedition panel", () -> window() instanceof ExpeditionPanel);
        ((ExpeditionPanel) window()).armySeekBars.get(3).setProgress(25);
        tap(R.id.btn_add_gatheringhorn);
        waitFor("the horns", () -> window() instanceof HornUseDialog);
    }

    @Test
    public void aHornNotAtHandIsBoughtAndChosen() throws Exception {
        openHorns(0);
        // With none at hand, choosing the horn buys one first: 7001 sends item 77 as 4d and the
        // count 1.
        reply("7001 1 i:1");
        tap(R.id.btn_select_horn);
        confirmAlert();
        waitFor("the panel again", () -> window() instanceof ExpeditionPanel);
        waitForText("Rallies more");
        // one Bugle (77)
        assertTrue(requests(7001).get(0), requests(7001).get(0).startsWith("0000004d" + "00000001"));
    }

    @Test
    public void aHornGoesWithTheOrder() throws Exception {
        openHorns(2);
        // With two at hand the dialog shows x2, and no purchase is sent.
        waitForText("x2");
        tap(R.id.btn_select_horn);
        waitFor("the panel again", () -> window() instanceof ExpeditionPanel);
        waitForText("Rallies more");
        reply("19003 1 b:0 s:\"\"\n20001 1 b:0\n20005 1 i:0");
        tap(R.id.dialog_map_expedition_bottom_button_execute_command);
        waitFor("the order", () -> !requests(19003).isEmpty());
        // The chosen horn's id 77 ends the order as 4d.
        assertTrue(requests(19003).get(0), requests(19003).get(0).endsWith("0000004d"));
    }

    /** From the fight icon's marches on the way, the orders of army 9 and its interception panel, 25 of 40 Tanks set. */
    void openInterception() throws Exception {
        // Apart from the cities, the fight window's lists are answered empty until the march list
        // is read.
        reply(CITIES + "\n15006 1 i:0\n19007 1 i:1 i:1 i:0 i:0\n19008 1 b:-1 i:1 i:1 i:0\n11027 1 i:0\n20013 1 i:0 i:0 i:0 i:0");
        enterGame();
        MainUi.getInstance().fightShowIcon.button.performClick();
        waitFor("the fights", () -> window() instanceof app.ui.fightshow.FightShowWindow);
        // IntelligenceJobsTest.intel builds the row for army 9 that the on-the-way tab shows.
        reply("19008 1 b:0 i:1 i:1 i:1 " + app.battle.intelligence.IntelligenceJobsTest.intel(9, 0, "Marching"));
        tap(R.id.btn_on_way_battle);
        waitForText("Marching");
        // army 9 on its way to [12,13], 90 s left
        reply("19002 1 l:9 b:1 l:44 i:1 i:3 i:-1 s:Outpost s:Enemy i:12 i:13 l:90");
        clickText("Marching");
        waitFor("the army's orders", () -> window() instanceof app.battle.intelligence.ArmyMoveWindow);
        // the 40 Tanks that can reach it
        reply(PANEL + "\n19011 1 i:1 i:3 i:40 i:4 l:0");
        // The ambush button sends 19011 with the column's id to get the Tanks that can reach it.
        tap(R.id.btn_move_ambush);
        waitFor("the interception panel", () -> window() instanceof ExpeditionPanel);
        // the column's id (44)
        assertEquals("000000000000002c", requests(19011).get(0));
        ((ExpeditionPanel) window()).armySeekBars.get(3).setProgress(25);
    }

    /** The interception order: its state, the column, no officer, then the one army: 25 Tanks, no horn. */
    static final String INTERCEPTION = "000000000000002c" + "ffffffffffffffff" + "01" + "03" + "00000019" + "ffffffff";

    @Test
    public void aMarchOnTheWayIsIntercepted() throws Exception {
        openInterception();
        reply("19012 1 b:0 s:\"\"");
        tap(R.id.dialog_map_expedition_bottom_button_execute_command);
        waitFor("the panel to close", () -> !(window() instanceof ExpeditionPanel));
        // State 00 on the first send; the confirmed resend in the next test uses 01.
        assertEquals("00" + INTERCEPTION, requests(19012).get(0));
    }

    @Test
    public void anInterceptionThatAsksForConfirmationIsSentAgainConfirmed() throws Exception {
        openInterception();
        reply("19012 1 b:1 s:\"Costs 5 gems\"");
        tap(R.id.dialog_map_expedition_bottom_button_execute_command);
        waitForText("Costs 5 gems");
        reply("19012 1 b:0 s:\"\"");
        confirmAlert();
        waitFor("the panel to close", () -> !(window() instanceof ExpeditionPanel));
        assertEquals("01" + INTERCEPTION, requests(19012).get(1));
    }

    @Test
    public void aSaleIsWithdrawnFromTheTradeList() throws Exception {
        // one sale of ours (66) on the trade list: 500 food at 2, still open
        openMarket("16001 1 i:5 i:1 l:66 b:0 b:0 l:500 i:2 l:3600000");
        ((TabWindow) window()).tabWidgetLayout.getChildAt(2).performClick();
        // The own sale shows as x500 on the third tab.
        waitForText("x500");
        reply("16002 1\n16001 1 i:5 i:0");
        tap(R.id.bourse_trade_cancel);
        waitFor("the trade list read again", () -> requests(16001).size() > 1 && !texts().contains("x500"));
        // Withdrawing sends the sale's id 66 as eight bytes, 42.
        assertEquals("0000000000000042", requests(16002).get(0));
    }
}
