/*
 * Drives the player's profile screens through the running game. Each test sets the replies the
 * game will receive, keyed by command number, then taps real views and waits for a window or a
 * text. It then checks the encoded request bodies recorded for a command with requests(n), and the
 * resulting screen or player data. openProfile is the shared start: it enters the game, sets the
 * 8005 and 1017 replies, then taps the head button, so later steps begin on a filled profile page.
 * window() and confirm() read the activity's live state, so they only work after entering, and
 * confirm only while an alert is up.
 */
package app.ui.playerinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.baiduDK.FreshSandboxRunner;
import com.belleria.war2victory.baiduDK.GameTestBase;
import com.belleria.war2victory.game.ui.mainui.toolbar.AccountIcon;
import com.belleria.war2victorylib.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import account.ui.SettingWindow;
import alert.AlertManager;
import alert.AlertPanel;
import app.command.GameProtocolUtil;
import app.command.player.PlayerInfo;
import app.mainui.MainUi;

/** The player's profile: view it, rename, head icon, flag, no-war time, titles, and the blacklist. */
@RunWith(FreshSandboxRunner.class)
public class PlayerJobsTest extends GameTestBase {

    /**
     * A null result means no window is open; several tests wait for that as the sign that every
     * page they opened has closed.
     */
    static Object window() {
        return GameActivity.GAME_ACT.mGameWindowManager.currentWindow;
    }

    /** Taps the confirming (last) button of the alert on the screen. */
    static void confirm() {
        // With no alert showing, getCurrent() returning null fails the test here with a
        // NullPointerException, and an alert with no buttons would ask for index -1.
        AlertPanel alert = AlertManager.getCurrent();
        alert.buttons.get(alert.buttons.size() - 1).alertButton.performClick();
    }

    /** Enters the game and taps the commander's head on the main screen. */
    PlayerInfoWindow openProfile() throws Exception {
        // The replies are set after entering and before the head tap, so the profile's loads find
        // them; showsTheProfile later reads the Harbor subtitle and the 321 from this 1017 reply.
        enterGame();
        // 1017: id, name, title, subtitle, head ... prestige 321 ... rename costs 50 diamonds
        reply("8005 1 i:0 i:0 i:0 i:0 i:0\n"
                + "1017 1 l:1001 s:Commander s:\"Iron Marshal\" s:Harbor i:1 b:1 i:0 i:1 i:0 i:0 i:0 l:5001 l:0 i:0"
                + " l:1700000000000 l:0 i:321 i:0 i:0 l:0 s:\"\" i:0 s:\"\" i:0 i:0 l:0 i:0 i:0 i:0 b:0"
                + " i:0 i:0 i:50 s:\"\" s:\"\" s:\"\" i:0 i:0 s:\"\" s:\"\" s:\"\"");
        MainUi.getInstance().sceneChangeBar.headButton.performClick();
        // The profile is the energyPage held by a SuperEnergyPanel, so the window type is awaited
        // first; the title text then shows the 1017 data has been drawn before the page is
        // returned.
        waitFor("the profile", () -> window() instanceof SuperEnergyPanel);
        waitForText("Iron Marshal");
        return ((SuperEnergyPanel) window()).energyPage;
    }

    @Test
    public void showsTheProfile() throws Exception {
        openProfile();
        // texts() is read only after openProfile has waited for the title, so the page already
        // holds the reply's values.
        assertTrue(texts().contains("Harbor"));
        assertTrue(texts().contains("321"));
    }

    @Test
    public void buysNoWarTime() throws Exception {
        openProfile();
        // The 1007 reply must exist before btn_apply is tapped; its text ends up in the message
        // awaited below.
        reply("1007 1 s:\"Safe till noon\"");
        tap(R.id.btn_left_nowar);
        waitFor("the no-war page", () -> window() instanceof NoWarPage);
        tap(R.id.btn_apply);
        waitFor("the purchase's message", () -> AlertManager.isShowing());
        // requests(1007) lists one encoded body per request sent, so index 0 is this purchase.
        assertEquals("0000000000000002", requests(1007).get(0));
        // the reply's text
        waitForText("S10148\nnv01s645 Safe till noon");
    }

    @Test
    public void renamesThePlayer() throws Exception {
        PlayerInfoWindow profile = openProfile();
        // The 7 in this reply becomes the cached player's headIconId, which the last assertion
        // reads back.
        reply("1006 1 i:7");
        profile.btnTitleEdit.performClick();
        waitFor("the rename page", () -> window() instanceof PlayerNamePage);
        PlayerNamePage page = (PlayerNamePage) window();
        // The apply button is disabled while the name field is empty and enables as soon as text
        // is entered.
        assertFalse(page.applyButton.isEnabled());
        page.nameEdit.setText("Blue Fox");
        assertTrue(page.applyButton.isEnabled());
        page.applyButton.performClick();
        // Applying first raises a confirming alert; only after confirm() are the 1006 request and
        // the closing of the windows expected.
        confirm();
        waitFor("the windows to close", () -> window() == null);
        // The body is a two-byte length, 0008 for the eight characters of Blue Fox, followed by
        // those characters.
        assertEquals("0008426c756520466f78", requests(1006).get(0));
        // createProtocol(1017) returns the stored player data as PlayerInfo, so a 7 here shows the
        // rename reply updated it.
        assertEquals(7, ((PlayerInfo) GameProtocolUtil.getInstance().createProtocol(1017)).headIconId);
    }

    @Test
    public void aNameOfTheFormOfAnIdIsRefused() throws Exception {
        PlayerInfoWindow profile = openProfile();
        profile.btnTitleEdit.performClick();
        waitFor("the rename page", () -> window() instanceof PlayerNamePage);
        PlayerNamePage page = (PlayerNamePage) window();
        // No 1006 reply is set, because this name is refused on the client: S09928 is shown and no
        // confirming alert appears.
        page.nameEdit.setText("ID 42");
        page.applyButton.performClick();
        waitForText(GameActivity.GAME_ACT.getString(R.string.S09928));
        assertFalse(AlertManager.isShowing());
    }

    @Test
    public void changesTheHeadIcon() throws Exception {
        PlayerInfoWindow profile = openProfile();
        reply("1014 1 i:1 i:3 s:Falcon s:\"The falcon\" i:33\n1016 1 i:3");
        profile.btnIconEdit.performClick();
        waitFor("the head icons", () -> window() instanceof HeadIconPage);
        waitForText("Falcon");
        clickText("Falcon");
        confirm();
        waitFor("the windows to close", () -> window() == null);
        // Choosing Falcon sends its 33 from the 1014 reply, as 00000021, while the 3 in the 1016
        // reply becomes the player's headIconId.
        assertEquals("00000021", requests(1016).get(0));
        assertEquals(3, profile.playerData.headIconId);
    }

    @Test
    public void changesTheFlag() throws Exception {
        PlayerInfoWindow profile = openProfile();
        reply("1013 1 s:\"Nova Prime\"");
        profile.btnFlagEdit.performClick();
        waitFor("the flag page", () -> window() instanceof PlayerFlagPage);
        PlayerFlagPage page = (PlayerFlagPage) window();
        page.flagEdit.setText("Nova");
        page.applyButton.performClick();
        waitFor("the windows to close", () -> window() == null);
        // The shown subtitle comes from the 1013 reply, Nova Prime, not from the Nova typed into
        // the field.
        assertEquals("Nova Prime", profile.leftSubtext.getText().toString());
        // 0004 is the length of Nova, followed by its characters.
        assertEquals("00044e6f7661", requests(1013).get(0));
    }

    @Test
    public void aFlagTheServerRefusesShowsItsReasonAndKeepsThePage() throws Exception {
        PlayerInfoWindow profile = openProfile();
        // With result -1 the reply's text is shown, the flag page stays open, and the player's
        // subtitle keeps Harbor from openProfile.
        reply("1013 -1 s:\"Flag in use\"");
        profile.btnFlagEdit.performClick();
        waitFor("the flag page", () -> window() instanceof PlayerFlagPage);
        PlayerFlagPage page = (PlayerFlagPage) window();
        page.flagEdit.setText("Nova");
        page.applyButton.performClick();
        waitForText("Flag in use");
        assertTrue(window() instanceof PlayerFlagPage);
        assertEquals("Harbor", profile.playerData.subtitle);
    }

    @Test
    public void takesATitle() throws Exception {
        PlayerInfoWindow profile = openProfile();
        // one title slot (id 9, state 0, "Warlord", its question), no default slots, the points
        reply("1024 1 i:1 i:9 i:0 i:0 i:0 i:0 i:1 i:0 i:0 i:0 i:0 b:0 b:0 s:Warlord s:#FFFFFF s:\"\""
                + " s:\"Take it?\" l:0 l:0 l:0 b:1 i:0 i:0 i:5 i:6 i:7 s:\"\"\n1025 1");
        profile.btnTitleInfo.performClick();
        waitFor("the titles", () -> window() instanceof TitleWindow);
        waitForText("Warlord");
        // The first child of scrollView1 is the row of the only title, Warlord; its title_active
        // button raises the reply's question.
        View row = ((ViewGroup) GameActivity.GAME_ACT.findViewById(R.id.scrollView1)).getChildAt(0);
        row.findViewById(R.id.title_active).performClick();
        waitForText("Take it?");
        // The count of 1024 requests is taken before confirming, so the wait below can tell the
        // reload of the titles from the first load.
        int loads = requests(1024).size();
        confirm();
        // the title taken, then the titles again
        waitFor("the titles again", () -> requests(1025).size() == 1 && requests(1024).size() > loads);
        // 00000009 is the title id 9 from the 1024 reply.
        assertEquals("00000009", requests(1025).get(0));
    }

    @Test
    public void unblocksAPlayer() throws Exception {
        enterGame();
        // Both replies are set before the settings open: a 1020 list with one player, Rival with
        // id 2002, and a plain 1022 success.
        reply("1020 1 i:1 i:50 i:1 l:2002 s:Rival s:\"Red Band\" l:1700000000000 s:\"\"\n1022 1");
        openToolbarIcon(AccountIcon.ICON_INDEX);
        waitFor("the settings", () -> window() instanceof SettingWindow);
        GameActivity.GAME_ACT.findViewById(R.id.btn_blacklist).performClick();
        waitFor("the blacklist", () -> window() instanceof BlacklistWindow);
        waitForText("Rival");
        BlacklistWindow blacklist = (BlacklistWindow) window();
        // Edit mode is entered first so that the tap on Rival selects the row for the delete that
        // follows.
        blacklist.editButton.performClick();
        clickText("Rival");
        // This 1020 reply has no entries; it answers the list's reload after the delete, so Rival
        // is gone from texts() at the end.
        reply("1020 1 i:0 i:50 i:0");
        blacklist.deleteButton.performClick();
        confirm();
        waitForText(GameActivity.GAME_ACT.getString(R.string.nv01s692));
        // one id: 2002
        assertEquals("0000000100000000000007d2", requests(1022).get(0));
        assertFalse(texts().contains("Rival"));
    }
}
