package app.ui.expedition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.baiduDK.FreshSandboxRunner;
import com.belleria.war2victory.baiduDK.GameTestBase;
import com.belleria.war2victorylib.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import alert.AlertManager;
import app.city.form.AllCitiesPanel;
import app.mainui.MainUi;
import app.share.coordinate.AlertView;
import app.ui.playerinfo.SuperEnergyPanel;
import app.ui.window.BaseWindow;
import app.ui.window.TabWindow;

/**
 * Issue 19's jobs: sending troops from a city of one's own (the profile's city list), the
 * military dialogs of the city's buildings, stratagems and the market.
 */
@RunWith(FreshSandboxRunner.class)
public class ExpeditionJobsTest extends GameTestBase {

    /** The player's two cities (2001), the second at [110,120]; the unit tables (3007) with unit 3. */
    static final String CITIES = "2001 1 b:0 i:2\n"
            + "    l:5001 s:\"Stand-in City\" i:100 i:100 l:1001 b:0 b:0 s:\"\" s:Commander s:\"\" i:1 i:1000 b:0 b:0 i:0 i:0 i:0 i:0 i:0 i:0 i:0 i:0\n"
            + "    l:5002 s:\"Harbor Town\" i:110 i:120 l:1001 b:0 b:0 s:\"\" s:Commander s:\"\" i:1 i:800 b:0 b:0 i:0 i:0 i:0 i:0 i:0 i:0 i:0 i:0\n"
            + "3007 1 i:1 i:3 s:Tanks i:10 i:5 i:1 i:1 i:3 s:Tanks i:10 i:5 i:1\n8005 1 i:0 i:0 i:0 i:0 i:0";

    /** The expedition panel's batch: members, stratagems, bonuses, the 40 Tanks at hand, horns. */
    static final String PANEL = "19005 1 i:0\n23002 1 i:0\n19001 1 i:0 i:0 i:0 i:0 i:0 i:0 i:0 i:0\n"
            + "19009 1 i:1 i:3 i:40 i:4 l:0\n8018 1 i:10 i:0";

    static BaseWindow window() {
        return GameActivity.GAME_ACT.mGameWindowManager.currentWindow;
    }

    /** Enters the game and opens the second city from the profile's city list. */
    AllCitiesPanel openOtherCity() throws Exception {
        reply(CITIES);
        enterGame();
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
        GameActivity.GAME_ACT.findViewById(R.id.transport).performClick();
        waitFor("the expedition panel", () -> window() instanceof ExpeditionPanel);
        ExpeditionPanel panel = (ExpeditionPanel) window();
        assertTrue(texts().toString(), texts().containsAll(java.util.Arrays.asList("Tanks", "40")));
        panel.armySeekBars.get(3).setProgress(25);
        return panel;
    }

    /** The order's start: state, mode 2 (transport), target [110,120], no troop set, no officer, no order, then the one army. */
    static String order(int state) {
        return String.format("%02x", state) + "02" + "0000006e" + "00000078" + "ffffffff" + "00000000" + "ffffffffffffffff"
                + "ffffffff" + "0".repeat(40) + "01" + "03" + "00000019";
    }

    @Test
    public void troopsAreSentToAnOwnCity() throws Exception {
        openTransport();
        reply("19003 1 b:0 s:\"\"\n20001 1 b:0\n20005 1 i:0");
        GameActivity.GAME_ACT.findViewById(R.id.dialog_map_expedition_bottom_button_execute_command).performClick();
        waitFor("the panel to close", () -> !(window() instanceof ExpeditionPanel));
        assertTrue(requests(19003).get(0), requests(19003).get(0).startsWith(order(0)));
        waitFor("the armies reloaded", () -> !requests(20005).isEmpty());
    }

    @Test
    public void anOrderThatAsksForConfirmationIsSentAgainConfirmed() throws Exception {
        openTransport();
        reply("19003 1 b:1 s:\"Costs 5 gems\"");
        GameActivity.GAME_ACT.findViewById(R.id.dialog_map_expedition_bottom_button_execute_command).performClick();
        waitForText("Costs 5 gems");
        reply("19003 1 b:0 s:\"\"\n20001 1 b:0\n20005 1 i:0");
        ((AlertView) AlertManager.getCurrent()).primaryButton.alertButton.performClick();
        waitFor("the panel to close", () -> !(window() instanceof ExpeditionPanel));
        assertEquals(2, requests(19003).size());
        assertTrue(requests(19003).get(1), requests(19003).get(1).startsWith(order(1)));
    }
}
