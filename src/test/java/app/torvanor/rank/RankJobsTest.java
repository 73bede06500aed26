/*
 * Opens the rank window from the toolbar after entering the game, then checks its tabs and its
 * three lookups. openRankings queues everything the window reads when it opens, including the
 * first tab's page built from row. Each lookup test queues its own answer before clicking, fills
 * the dialog it finds through AlertManager, and compares the request bodies from requests(id) as
 * hex.
 */
package app.torvanor.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.baiduDK.FreshSandboxRunner;
import com.belleria.war2victory.baiduDK.GameTestBase;
import com.belleria.war2victory.game.ui.mainui.toolbar.RankingIcon;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;

import alert.AlertManager;
import app.torvanor.rank2.RankTabPage;
import app.torvanor.rank2.TorvaNorRankPage;

/** The rankings: the rank window and its tabs, and the searches by name, by rank and for one's own entry. */
@RunWith(FreshSandboxRunner.class)
public class RankJobsTest extends GameTestBase {

    /** A row of the army-group ranking: id, rank, name, head, military rank, group, influence, reputation, cities. */
    static String row(int rank, String name) {
        // Only the rank and the name vary. The name is quoted so that a name with spaces stays one
        // field.
        return "l:77 i:" + rank + " s:\"" + name + "\" s:\"\" i:3 s:North l:900 l:800 l:5";
    }

    /** Enters the game and opens the rank window from the toolbar, its first tab showing that row. */
    RankPage openRankings(String firstRow) throws Exception {
        enterGame();
        // Every tab's list is answered up front; the 24004 entry carries the city and the number
        // 4321 that the tab test looks for.
        reply("24001 1 i:1 i:2 i:0 i:1 " + firstRow + "\n"
                + "24016 1 i:1 i:1 i:0 i:0\n24008 1 i:1 i:1 i:0 i:0\n"
                + "24004 1 i:1 i:1 i:0 i:1 i:6 s:\"Port Arthur\" s:\"\" s:Zhukov s:South l:4321\n"
                + "24007 1 i:1 i:1 i:0 i:0\n24013 1 i:1 i:1 i:0 i:0\n24015 1 i:1 i:1 i:0 i:0\n"
                + "24006 1 i:1 i:1 b:0 i:0 i:0");
        openToolbarIcon(RankingIcon.ICON_INDEX);
        waitFor("the rank window", () -> GameActivity.GAME_ACT.mGameWindowManager.currentWindow instanceof RankPage);
        RankPage page = (RankPage) GameActivity.GAME_ACT.mGameWindowManager.currentWindow;
        if (page.rankByRankTab == null) { // else the player tabs come first
            // Splitting on the quote mark gives the name as element 1, because it is the first
            // quoted field in row.
            waitForText(firstRow.split("\"")[1]);
        }
        return page;
    }

    @Test
    public void opensTheRankingsAndTheirTabs() throws Exception {
        RankPage page = openRankings(row(4, "Iron Legion"));
        assertTrue(texts().contains("Rank 3"));
        clickText(GameActivity.GAME_ACT.getString(com.belleria.war2victorylib.R.string.S10026));
        waitForText("Port Arthur");
        assertTrue(texts().contains("4321"));
        // The tab reached by the S10026 text is nameSearchTab.
        assertEquals(page.nameSearchTab, page.getCurrentPage());
    }

    @Test
    public void searchesARankingByName() throws Exception {
        RankPage page = openRankings(row(4, "Iron Legion"));
        // One result whose name starts with the search word.
        reply("24010 1 b:0 i:1 " + row(9, "Iron Fist"));
        page.myTorvaNorTab.findByNameButton.performClick();
        FindByNameDialog dialog = (FindByNameDialog) AlertManager.getCurrent();
        dialog.nameInput.setText("Iron");
        dialog.primaryButton.alertButton.performClick();
        waitFor("the search results", () -> GameActivity.GAME_ACT.mGameWindowManager.currentWindow instanceof RankTabPage);
        waitForText("Iron Fist");
        // slot 0 (the tab's type), the name, level -1
        assertEquals("00000449726f6eff", requests(24010).get(0));
    }

    @Test
    public void searchesThePlayerRankingsByName() throws Exception {
        // the server's configuration (6) with the player tabs on
        reply("6 1 b:1 b:1 l:0 l:0 i:0 b:0 b:0 b:0 b:0 b:1 b:1 b:0 b:0 b:0 b:0 b:0 b:0 b:0 b:0 b:1 i:0 i:0 i:0");
        RankPage page = openRankings(row(4, "Iron Legion"));
        Button[] buttons = {page.rankByRankTab.findByNameButton, page.rankExtraTab.findByNameButton};
        String[] names = {"Ivan Petrov", "Olga Orlova"};
        // The player-tab loop: i 0 answers with slot 10 and i 1 with slot 9, since the first byte
        // is 10 - i.
        for (int i = 0; i < 2; i++) {
            // the player ranking (slot 10), then the competition ranking (slot 9)
            reply("24010 1 b:" + (10 - i) + " i:1 l:5 i:2 s:\"" + names[i] + "\" s:\"\" i:3 s:North l:700");
            buttons[i].performClick();
            FindByNameDialog dialog = (FindByNameDialog) AlertManager.getCurrent();
            dialog.nameInput.setText(names[i].substring(0, 3));
            dialog.primaryButton.alertButton.performClick();
            waitForText(names[i]);
        }
        // Each body holds the slot byte (0a for 10, 09 for 9), then the typed three letters as a
        // two-byte length 3 and their bytes, then ff for level -1.
        assertEquals(Arrays.asList("0a0003497661ff", "0900034f6c67ff"), requests(24010));
    }

    @Test
    public void aNameThatNoEntryHasShowsItsTipAndOpensNothing() throws Exception {
        RankPage page = openRankings(row(4, "Iron Legion"));
        // Status 0 means no entry matched: the S50039 tip shows, and the rank window stays
        // current.
        reply("24010 0 b:0");
        page.myTorvaNorTab.findByNameButton.performClick();
        FindByNameDialog dialog = (FindByNameDialog) AlertManager.getCurrent();
        dialog.nameInput.setText("Nobody");
        dialog.primaryButton.alertButton.performClick();
        waitForText(GameActivity.GAME_ACT.getString(com.belleria.war2victorylib.R.string.S50039));
        assertTrue(GameActivity.GAME_ACT.mGameWindowManager.currentWindow instanceof RankPage);
    }

    @Test
    public void findsARankingByRank() throws Exception {
        RankPage page = openRankings(row(4, "Iron Legion"));
        // 24009 answers with entry id 88, and the window then asks 24001 for the page that holds
        // it.
        reply("24009 1 b:0 l:88\n24001 1 i:5 i:9 i:42 i:1 " + row(42, "Steel Wall"));
        page.myTorvaNorTab.findByRankButton.performClick();
        FindByRankDialog dialog = (FindByRankDialog) AlertManager.getCurrent();
        dialog.rankInput.setText("42");
        dialog.primaryButton.alertButton.performClick();
        waitForText("Steel Wall");
        // slot 0, rank 42, level -1; then the page of entry 88
        assertEquals("000000002aff", requests(24009).get(0));
        // In the bodies, 42 is 2a in 24009, and 88 is 58 at the end of the 24001 request.
        assertTrue(requests(24001).contains("000000010000000000000058"));
    }

    @Test
    public void jumpsToTheOwnEntry() throws Exception {
        RankPage page = openRankings(row(4, "Iron Legion"));
        // 24011 returns the own entry id 1001, which the next 24001 request carries as 3e9.
        reply("24011 1 b:0 l:1001 i:3\n24001 1 i:2 i:9 i:15 i:1 " + row(15, "Commander's Legion"));
        TorvaNorRankPage tab = page.myTorvaNorTab;
        tab.myTorvaNorButton.performClick();
        waitForText("Commander's Legion");
        // 24011's body is only the slot byte 0.
        assertEquals("00", requests(24011).get(0));
        assertTrue(requests(24001).contains("0000000100000000000003e9"));
    }
}
