/*
 * Drives the officer screens of a running game. Each test writes replies as protocol text, enters
 * the game and taps through to a page, then checks the encoded request bodies per command and the
 * texts or windows that follow. officer() writes one officer record field by field. officerData
 * wraps that record with the functional menu's data and the officer panel's loads, with the test's
 * own replies appended last. Those replies must be set before enterGame so the loads made on entry
 * and on opening the menu find them. Officer id 12 recurs throughout and appears as the eight
 * bytes 000000000000000c in most request bodies.
 */
package app.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belleria.war2victory.baiduDK.FreshSandboxRunner;
import com.belleria.war2victory.baiduDK.GameActivityDK;
import com.belleria.war2victory.baiduDK.GameTestBase;
import com.belleria.war2victorylib.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

import app.city.form.FunctionalMenuPage;
import app.game.officer.click.OfficerAwardWindow;
import app.game.officer.click.OfficerPointPanel;
import app.officer.equipment.EquipListPanel;

/**
 * The officers' jobs: the resource bar opens the functional menu, whose officer tab
 * lists the officers (11027); an officer's panel (11002, 11042, 11020, 11045, 12012) appoints
 * and dismisses him (11010, 11011), allocates his points (11009), rewards him (11021), shows
 * his combinations, equips him (11044, 11022) and with a suit (11049, 11050), speeds him up
 * with items (8007, 11035), teaches him a skill from a book (8007, 11034), takes off his medals
 * (12004), expands his medal bar (12002) and releases or executes a captive (11015). The officers'
 * hall opens the lineups (11045, 11027), whose edit (11039) changes the lineup, picks an officer and sends
 * his formation with the new lineup (11041).
 */
@RunWith(FreshSandboxRunner.class)
public class OfficerJobsTest extends GameTestBase {

    /** One officer (Officer.read): id, name, state (0 free, 2 appointed), free points, and 1 for combination 1. */
    static String officer(long id, String name, int state, int points, int combination) {
        // Only id, name, state, points and combination vary; everything else is fixed. For
        // officer(12, "Guan", 0, 3, 0) the record has i:3 for points and ends b:0 i:0 b:0 b:0 i:0
        // i:0. Combination 1 instead writes b:1 i:1 and one extra i:1, so that record is one field
        // longer.
        return "l:" + id + " s:" + name + " s:\"\" i:" + state + " b:0 b:0 b:0 b:0 b:0 i:5 b:1 i:0 i:100"
                + " i:10 i:0 i:0 i:20 i:0 i:0 i:30 i:0 i:0 i:0 i:0 i:0 i:0 i:0 i:0 i:0 i:0 i:" + points + " i:0 i:0"
                + " b:1 b:0 b:0 i:0 i:0 i:0 i:0 i:0 i:0 b:" + combination + " i:" + combination + (combination == 1 ? " i:1" : "") + " b:0 b:0 i:0 i:0";
    }

    /**
     * Free officer Guan, id 12, with 3 free points and no combination; most tests open him.
     */
    static final String GUAN = officer(12, "Guan", 0, 3, 0);

    /** The menu's data batch, the officer list and the officer's panel data, then the test's own replies. */
    static String officerData(String officer, String replies) {
        // Every reply is on its own line, starting with the command and result 1. The same officer
        // record is the single 11027 list entry and the 11002 panel data, so both show one
        // officer. A test passing its own 11045 or 12012 in replies adds it after the default one
        // here.
        return "2003 1 i:0 i:0 i:0 i:0 i:0\n2027 1 i:0 i:0 i:0 i:0 i:0 i:0\n15006 1 i:0\n19005 1 i:0\n23002 1 i:0\n19009 1 i:0"
                + "\n11027 1 i:1 " + officer + "\n11002 1 " + officer + "\n11042 1 i:0\n11020 1 i:0 i:0\n11045 1 i:0"
                + "\n12012 1 i:0 i:0 i:0 i:0 s:\"\" i:0 i:1 i:1 i:0\n" + replies;
    }

    /** Opens the officer tab of the functional menu and the officer's panel. */
    TroopSelectPanel openOfficer(String officer, String replies) throws Exception {
        // The replies go in before enterGame so the menu's loads find them; tapping the gold
        // display then opens the functional menu, where S10078 is the officer tab.
        reply(officerData(officer, replies));
        GameActivityDK game = enterGame();
        tap(R.id.progress_res_display_gold);
        waitFor("the functional menu", () -> game.mGameWindowManager.currentWindow instanceof FunctionalMenuPage);
        clickText(game.getString(R.string.S10078));
        waitForText("Guan");
        clickText("Guan");
        waitFor("the officer's panel", () -> game.mGameWindowManager.currentWindow instanceof TroopSelectPanel);
        return (TroopSelectPanel) game.mGameWindowManager.currentWindow;
    }

    /** The shown button with that text (a title may show the same text). */
    static Button button(View view, String text) {
        // Hidden views and all their children are skipped, so a hidden button with the same text
        // is never returned. The search is depth first and returns the first match, or null when
        // no shown button has the text.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        // The instanceof test sits in the loop condition, so a leaf view that is not a ViewGroup
        // ends the loop before any cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void viewsAnOfficer() throws Exception {
        openOfficer(GUAN, "");
        waitForText("Guan");
        // The panel's 11002 load carries only the officer id, 12, as eight bytes.
        assertEquals(Arrays.asList("000000000000000c"), requests(11002));
    }

    @Test
    public void appointsAndDismissesAnOfficer() throws Exception {
        // Both replies are set first. A single button toggles: its text goes from S10079 to S09916
        // after appointing, then back after dismissing, and each request carries only the id.
        reply("11010 1\n11011 1");
        GameActivityDK game = (GameActivityDK) openOfficer(GUAN, "").activity;
        Button appoint = (Button) shown(game.getWindow().getDecorView(), R.id.officer_appointed_mayor);
        appoint.performClick();
        waitFor("the dismiss button", () -> appoint.getText().toString().equals(game.getString(R.string.S09916)));
        appoint.performClick();
        waitFor("the appoint button", () -> appoint.getText().toString().equals(game.getString(R.string.S10079)));
        assertEquals(Arrays.asList("000000000000000c"), requests(11010));
        assertEquals(Arrays.asList("000000000000000c"), requests(11011));
    }

    @Test
    public void allocatesOfficerPoints() throws Exception {
        reply("11009 1");
        GameActivityDK game = (GameActivityDK) openOfficer(GUAN, "").activity;
        tap(R.id.officer_button_wash);
        waitFor("the points panel", () -> game.mGameWindowManager.currentWindow instanceof OfficerPointPanel);
        tap(R.id.officer_button_military_add);
        tap(R.id.officer_button_military_add);
        tap(R.id.officer_change_point_use);
        // The wait is for a second 11027 list load after the allocation, by which time the 11009
        // request has been recorded.
        waitFor("the allocation and the lists", () -> requests(11027).size() >= 2);
        // After the id come three four-byte values, 0, 2 and 0; the 2 is from the two military
        // taps.
        assertEquals(Arrays.asList("000000000000000c000000000000000200000000"), requests(11009));
    }

    @Test
    public void refusesTheMilitarySchoolWithoutItsBuilding() throws Exception {
        // officerData sets no building here; the officer_button tap must only show nv01s229 and
        // send no 11001.
        reply(officerData(GUAN, ""));
        GameActivityDK game = enterGame();
        tap(R.id.progress_res_display_gold);
        waitFor("the functional menu", () -> game.mGameWindowManager.currentWindow instanceof FunctionalMenuPage);
        clickText(game.getString(R.string.S10078));
        waitForText("Guan");
        tap(R.id.officer_button);
        waitForText(game.getString(R.string.nv01s229));
        assertEquals(0, requests(11001).size());
    }

    @Test
    public void rewardsAnOfficerWithGold() throws Exception {
        reply("11021 1");
        GameActivityDK game = (GameActivityDK) openOfficer(GUAN, "").activity;
        tap(R.id.officer_award);
        waitFor("the rewards", () -> game.mGameWindowManager.currentWindow instanceof OfficerAwardWindow);
        tap(R.id.functional_stockpile_item_button_use);
        confirmAlert();
        waitFor("the officer's panel again", () -> game.mGameWindowManager.currentWindow instanceof TroopSelectPanel);
        assertEquals(Arrays.asList("000000000000000c"), requests(11021));
        // A second 11002 request shows the panel reloaded the officer after the reward.
        assertEquals(2, requests(11002).size());
    }

    @Test
    public void showsARefusedRewardAndStays() throws Exception {
        reply("11021 -1 s:\"No gold\"");
        GameActivityDK game = (GameActivityDK) openOfficer(GUAN, "").activity;
        tap(R.id.officer_award);
        waitFor("the rewards", () -> game.mGameWindowManager.currentWindow instanceof OfficerAwardWindow);
        tap(R.id.functional_stockpile_item_button_use);
        confirmAlert();
        waitForText("No gold");
        assertTrue(game.mGameWindowManager.currentWindow instanceof OfficerAwardWindow);
        // With result -1 the reason is shown and the award window stays open; the officer is not
        // reloaded, so 11002 was requested only once.
        assertEquals(1, requests(11002).size());
    }

    @Test
    public void viewsOfficerCombinations() throws Exception {
        // Combination 1 puts the combination field into Guan's record. The test's 11045 reply
        // names the combination Brothers with member Guan, id 12, which the G004028 tab shows.
        GameActivityDK game = (GameActivityDK) openOfficer(officer(12, "Guan", 0, 3, 1),
                "11045 1 i:1 i:1 s:Brothers s:\"\" i:1 l:12 s:Guan b:1 i:1 s:Oath i:1 s:\"Attack up\"").activity;
        clickText(game.getString(R.string.G004028));
        waitForText("Brothers");
    }

    @Test
    public void unwearsAllMedals() throws Exception {
        reply("12004 1\n12005 1 i:0 i:0 i:1 i:1 i:0");
        GameActivityDK game = (GameActivityDK) openOfficer(GUAN,
                "12012 1 i:1 i:1 i:1 i:0 s:\"\" i:1 l:41 i:1 i:1 i:0").activity;
        clickText(game.getString(R.string.medal));
        tap(R.id.unwearall);
        waitFor("the medals again", () -> requests(12012).size() == 2);
        assertEquals(Arrays.asList("000000000000000c0000000000000000"), requests(12004));
    }

    @Test
    public void releasesACaptive() throws Exception {
        reply("11015 1 s:Released");
        // State 3 here gives the captive buttons; button2 releases, and 00000001 after the id is
        // its mode, as 00000002 marks execution in the next test.
        openOfficer(officer(12, "Guan", 3, 0, 0), "");
        tap(R.id.officer_captive_button2);
        confirmAlert();
        waitForText("Released");
        assertEquals(Arrays.asList("000000000000000c00000001"), requests(11015));
    }

    @Test
    public void executesACaptive() throws Exception {
        reply("11015 1 s:Executed");
        openOfficer(officer(12, "Guan", 3, 0, 0), "");
        tap(R.id.officer_captive_button3);
        confirmAlert();
        waitForText("Executed");
        // the officer, then mode 2 (execute)
        assertEquals(Arrays.asList("000000000000000c00000002"), requests(11015));
    }

    /** An officer of the lineups, assigned (1) or not, with his formation's fields (Formation.read) or none. */
    static String lineupOfficer(long id, String name, int assigned, String formation) {
        // replace sets the first of the five booleans before i:5 to the assigned flag.
        // replaceFirst, anchored at the end by $, turns only the record's closing b:0 b:0 i:0 i:0
        // into b:1, the formation fields and b:0 i:0 i:0. A null formation leaves the end as
        // officer() wrote it.
        return officer(id, name, 0, 0, 0).replace(" b:0 b:0 b:0 b:0 b:0 i:5", " b:" + assigned + " b:0 b:0 b:0 b:0 i:5")
                .replaceFirst(" b:0 b:0 i:0 i:0$", formation == null ? " b:0 b:0 i:0 i:0" : " b:1 " + formation + " b:0 i:0 i:0");
    }

    @Test
    public void editsALineupAndSendsAFormation() throws Exception {
        // the officers' hall (type 10) in slot 0; Guan leads formation 7 with Li; Zhang, assigned, has formation 9;
        // Zhao is assigned
        reply("17001 1 i:1 i:35 i:0 i:10 s:Hall i:2 b:0 i:0 b:0 l:0 l:0 i:0\n11045 1 i:0\n11039 1\n11041 1\n11027 1 i:4 "
                + lineupOfficer(12, "Guan", 0, "i:7 b:1 b:1 i:0 i:1 l:13 l:0") + " " + lineupOfficer(13, "Li", 0, null)
                + " " + lineupOfficer(14, "Zhang", 1, "i:9 b:0 b:2 i:0 i:0 l:12") + " " + lineupOfficer(15, "Zhao", 1, null));
        // All replies, including the 17001 building list with the hall in slot 0, are set before
        // entry; enterBuilding(0) from CityJobsTest then opens that slot.
        GameActivityDK game = enterGame();
        app.city.form.CityJobsTest.enterBuilding(0);
        waitFor("the officers' tabs", () -> game.mGameWindowManager.currentWindow instanceof app.formation.ui.OfficerTabsPage);
        // G004012 is the lineups tab; its edit opens a lineup showing Guan and Li, both from
        // Guan's formation 7.
        clickText(game.getString(R.string.G004012));
        tap(R.id.edit_formation);
        waitFor("the lineup", () -> game.mGameWindowManager.currentWindow instanceof app.formation.ui.OfficerLineupPanel);
        assertTrue(texts().containsAll(Arrays.asList("Guan", "Li")));
        // lineup_select1 opens the leader's picker; choosing Zhao puts him in Guan's place.
        tap(R.id.lineup_select1);
        waitFor("the leader's picker", () -> game.mGameWindowManager.currentWindow instanceof app.formation.ui.OfficerSelectPage);
        waitForText("Zhao");
        clickText("Zhao");
        waitFor("the new leader", () -> game.mGameWindowManager.currentWindow instanceof app.formation.ui.OfficerLineupPanel
                && texts().contains("Zhao"));
        // Confirming opens the officer picker, where Zhang is chosen; his record carries formation
        // 9, which is the formation sent.
        tap(R.id.lineup_confirm);
        waitFor("the officer picker", () -> game.mGameWindowManager.currentWindow instanceof app.formation.ui.OfficerSelectPage);
        waitForText("Zhang");
        clickText("Zhang");
        waitFor("the lineup again", () -> game.mGameWindowManager.currentWindow instanceof app.formation.ui.OfficerLineupPanel);
        // Submitting sends 11041: 00000009 for formation 9, then Zhao as 000000000000000f (15),
        // then 00000001 for one lieutenant, then Li as 000000000000000d (13).
        tap(R.id.lineup_submit);
        waitFor("the officers' tabs again", () -> game.mGameWindowManager.currentWindow instanceof app.formation.ui.OfficerTabsPage);
        // formation 9, the leader Zhao, then one lieutenant, Li
        assertEquals(Arrays.asList("00000009" + "000000000000000f" + "00000001" + "000000000000000d"), requests(11041));
    }

    @Test
    public void equipsAnOfficer() throws Exception {
        // The test's 11044 list holds one item, Sword, id 77, which 11022 sends as
        // 000000000000004d after the officer id.
        GameActivityDK game = (GameActivityDK) openOfficer(GUAN, "11044 1 i:1 i:1 i:1 l:77 s:Sword s:\"\" b:1 i:1"
                + " i:5 i:0 i:0 i:0 i:0 b:0 b:0\n11022 1").activity;
        clickText(game.getString(R.string.S10115));
        tap(R.id.officer_equipment_icon1);
        waitFor("the equipment list", () -> texts().contains("Sword"));
        tap(R.id.officer_equip_on_button);
        // A second 11044 request is the reload of the equipment after equipping, so the 11022
        // request is recorded by then.
        waitFor("the lists again", () -> requests(11044).size() == 2);
        assertEquals(Arrays.asList("000000000000000c000000000000004d"), requests(11022));
        assertEquals("00000000000000000c0000000100" + "00", requests(11044).get(0));
    }

    @Test
    public void speedsUpAnOfficerWithItems() throws Exception {
        // The 8007 reply offers item 61, War book, with 2 after its name; 11035 sends id 12, then
        // 61 as 0000003d, then 00000002.
        reply("8007 1 i:1 i:61 s:\"War book\" i:2 i:1 l:3600000 i:1 l:3600 l:0\n11035 1");
        GameActivityDK game = (GameActivityDK) openOfficer(GUAN, "").activity;
        tap(R.id.btn_get_exp);
        waitFor("the exp items", () -> texts().contains("War book"));
        tap(R.id.speed_item_button);
        confirmAlert();
        waitForText(game.getString(R.string.nv01s611));
        assertEquals(Arrays.asList("000000000000000c0000003d00000002"), requests(11035));
    }

    @Test
    public void expandsTheMedalBar() throws Exception {
        reply("12002 1\n12005 1 i:0 i:0 i:1 i:1 i:0");
        GameActivityDK game = (GameActivityDK) openOfficer(GUAN, "").activity;
        clickText(game.getString(R.string.medal));
        tap(R.id.expand);
        confirmAlert();
        waitForText(game.getString(R.string.medal_exp_success));
        // 12002 carries only the officer id; medal_exp_success is shown once the confirmed
        // expansion succeeds.
        assertEquals(Arrays.asList("000000000000000c"), requests(12002));
    }

    @Test
    public void refusesToExpandAFullMedalBar() throws Exception {
        // This 12012 reply has 20 in its fourth field where the default has 0. With it, the expand
        // tap only shows medalbar_cant_update and sends no 12002.
        GameActivityDK game = (GameActivityDK) openOfficer(GUAN, "12012 1 i:0 i:0 i:0 i:20 s:\"\" i:0 i:1 i:1 i:0").activity;
        clickText(game.getString(R.string.medal));
        tap(R.id.expand);
        waitForText(game.getString(R.string.medalbar_cant_update));
        assertEquals(0, requests(12002).size());
    }

    @Test
    public void learnsASkillFromABook() throws Exception {
        reply("8007 1 i:1 i:71 s:\"Book of war\" i:1 i:1 l:0 i:1 l:60 l:0\n11034 1");
        GameActivityDK game = (GameActivityDK) openOfficer(GUAN, "").activity;
        clickText(game.getString(R.string.S10665));
        tap(R.id.officer_skill_button_learn);
        waitFor("the books", () -> texts().contains("Book of war"));
        tap(R.id.speed_item_button);
        confirmAlert();
        waitFor("the officer's reload", () -> requests(11002).size() == 2);
        // Book 71 from the 8007 reply is sent as 00000047 after the officer id; the wait above is
        // for the panel's second 11002 load that follows.
        assertEquals(Arrays.asList("000000000000000c00000047"), requests(11034));
    }

    @Test
    public void wearsASuit() throws Exception {
        // The 11049 reply offers suit 88, Dragon set. button() looks for a shown nv01s921 button
        // because a title may carry the same text, and returns null if none is visible, which
        // would fail here. 11050 sends id 12, then 88 as 0000000000000058.
        GameActivityDK game = (GameActivityDK) openOfficer(GUAN, "11049 1 i:1 i:88 i:88 b:6 s:\"Dragon set\" s:\"\" i:1 i:1"
                + " s:\"\" i:0 i:0\n11050 1").activity;
        clickText(game.getString(R.string.S10115));
        tap(R.id.suit_equipment_wear);
        waitFor("the suits", () -> game.mGameWindowManager.currentWindow instanceof EquipListPanel);
        button(game.getWindow().getDecorView(), game.getString(R.string.nv01s921)).performClick();
        waitFor("the officer's reload", () -> requests(11002).size() == 2);
        assertEquals(Arrays.asList("000000000000000c0000000000000058"), requests(11050));
    }
}
