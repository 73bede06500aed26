/*
 * Drives the game through its start with enterGame, then checks the main screen's widgets against
 * answers queued with reply and messages sent through gameServer.push. Each test queues the
 * answers it needs before the action or push that makes the client ask for them. requests(id)
 * gives the bodies the client sent for a message id as hex strings, and the assertions compare
 * them byte for byte. waitFor polls a condition while the UI runs, with an optional time limit.
 */
package app.mainui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.belleria.war2victory.baiduDK.FreshSandboxRunner;
import com.belleria.war2victory.baiduDK.GameActivityDK;
import com.belleria.war2victory.baiduDK.GameTestBase;
import com.belleria.war2victory.game.ui.mainui.toolbar.MailIcon;
import com.belleria.war2victory.layout.view.AnimMenuItem;
import com.belleria.war2victorylib.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;
import java.util.Arrays;

import alert.AlertManager;
import app.ui.anim.RewardDialog;
import app.union.ui.UnionFragment;
import app.wheel.TriggerTab;
import check.code.CheckCodeDialog;

/**
 * The main screen: its resource bar, city header and server clock show the start's replies, and
 * its scene buttons switch between the city, the resource zone and the world map. The game
 * server's pushes: the online check (26015), the union war's signal (26009), waves (26001), the alliance help (26004, 26006), a
 * triggered offer (26016) and the activities (26019).
 */
@RunWith(FreshSandboxRunner.class)
public class MainScreenJobsTest extends GameTestBase {

    /**
     * Returns the first of texts() that holds the "Server: " label, or null when none does; the
     * clock test compares two of its results.
     */
    private static String clock() {
        for (String text : texts()) {
            if (text.contains("Server: ")) {
                return text;
            }
        }
        return null;
    }

    @Test
    public void showsTheCityItsStockAndTheRunningClockAndSwitchesScenes() throws Exception {
        GameActivityDK game = enterGame();
        // 2026's stocks, 2001's city and its place, the choice server's name
        assertTrue(texts().toString(), texts().contains("5,000") && texts().contains("Stand-in City")
                && texts().contains("100,100"));
        // The clock's text must end with the server's name, so the time comes before it. A
        // different string within 500 ms shows the clock ticks and is not drawn only once.
        String before = clock();
        assertTrue(texts().toString(), before != null && before.endsWith("Server: Stand-in server"));
        waitFor("the clock to move", () -> !before.equals(clock()), Duration.ofMillis(500));

        // The waits check these scene types: 2 after the map button, 1 after the resource-zone
        // button, and 0 after the military button, which brings the city back.
        ui.mainui.scene.SceneSwitchPanel scenes = MainUi.getInstance().changeSceneView;
        scenes.mapButton.clickView.performClick();
        waitFor("the world map", () -> game.getCurrScene().getType() == 2);
        scenes.reszoneButton.clickView.performClick();
        waitFor("the resource zone", () -> game.getCurrScene().getType() == 1);
        scenes.militaryButton.clickView.performClick();
        waitFor("the city", () -> game.getCurrScene().getType() == 0);
    }

    @Test
    public void anOnlineCheckShowsItsButtonWhoseCodeDialogSendsTheCode() throws Exception {
        GameActivityDK game = enterGame();
        // Both answers are queued before the push: the push leads to 1033, and the dialog later
        // sends 1034. The leading b:0 of 1034 is the status that the next test sets to 1.
        reply("1033 1\n1034 1 b:0 i:0");
        // The two longs come back in the 1033 body as eight bytes each: 100 is 64 and 200 is c8.
        // The third value is 60000 here but 1000 in the next test, where the dialog opens without
        // a tap.
        gameServer.push("26015 1 l:100 l:200 l:60000");
        waitFor("the online check's button", () -> game.findViewById(R.id.online_check_button).isShown());
        assertEquals(Arrays.asList("000000000000006400000000000000c8"), requests(1033));
        tap(R.id.online_check_button);
        waitFor("the check-code dialog", () -> game.mGameWindowManager.currentWindow instanceof CheckCodeDialog);
        ((CheckCodeDialog) game.mGameWindowManager.currentWindow).codeInput.setText("ab12");
        // The dialog's confirm button has the id bourse_bottom_button. The typed code goes out in
        // 1034 as a two-byte length 4 followed by the four characters' bytes.
        tap(R.id.bourse_bottom_button);
        waitFor("the check to end", () -> !(game.mGameWindowManager.currentWindow instanceof CheckCodeDialog));
        assertEquals(Arrays.asList("000461623132"), requests(1034));
        // An answer with status 0 hides the whole online-check area, not only its button.
        assertEquals(View.GONE, game.findViewById(R.id.online_check).getVisibility());
    }

    @Test
    public void theCheckCodeDialogOpensWhenTheOnlineTimeIsUpAndKeepsAWrongCode() throws Exception {
        GameActivityDK game = enterGame();
        reply("1033 1\n1034 1 b:1 i:0");
        // With 1000 as the third value, the dialog opens without a tap, inside the 500 ms limit of
        // the wait below.
        gameServer.push("26015 1 l:100 l:200 l:1000");
        waitFor("the check-code dialog", () -> game.mGameWindowManager.currentWindow instanceof CheckCodeDialog,
                Duration.ofMillis(500));
        CheckCodeDialog dialog = (CheckCodeDialog) game.mGameWindowManager.currentWindow;
        dialog.codeInput.setText("zz");
        tap(R.id.bourse_bottom_button);
        // a wrong code (status 1): a new image, the code cleared, the dialog stays
        waitFor("the answer", () -> !requests(1034).isEmpty() && dialog.codeInput.getText().length() == 0);
        // The very same dialog object stays current, so a wrong code neither replaces the window
        // nor reopens it.
        assertEquals(dialog, game.mGameWindowManager.currentWindow);
        assertTrue(dialog.codeInput.isShown());
    }

    @Test
    public void theServersSignalShowsTheUnionWarEntrance() throws Exception {
        // the union war over (state 3): no entrance
        reply("5001 1 b:0 b:3 l:0 l:0 b:0 i:0 i:0 i:0 i:0 i:0");
        GameActivityDK game = enterGame();
        // With state 3 the entrance starts hidden. The 26009 push alone, with no new 5001 answer
        // queued, makes it show.
        assertEquals(View.GONE, game.findViewById(R.id.entrance_button).getVisibility());
        gameServer.push("26009 1");
        waitFor("the union war entrance", () -> game.findViewById(R.id.entrance_button).isShown());
    }

    @Test
    public void aWaveMarksItsToolbarIconAndFlashesTheActivitiesButton() throws Exception {
        enterGame();
        // current wave 0: type 1 (mail), 3 waiting, level 1; no hints
        gameServer.push("26001 1 i:0 i:1 i:0 i:1 i:3 i:1 i:0");
        // The badge shows the push's waiting count 3 as text. The activities button flashes
        // because its background becomes an AnimationDrawable.
        AnimMenuItem mail = MainUi.getInstance().mainMenu.getItem(MailIcon.ICON_INDEX);
        waitFor("the mail icon's badge", () -> mail.badgeView.getVisibility() == View.VISIBLE);
        assertEquals("3", mail.badgeView.getText().toString());
        assertTrue(MainUi.getInstance().activitiesIcon.button.getBackground() instanceof AnimationDrawable);
    }

    @Test
    public void aTaskWaveShowsTheTaskTipWhoseButtonClaimsIt() throws Exception {
        enterGame();
        // 10008 gives the task the tip shows (id 301 and its text), and 10003 gives the reward
        // whose item name the reward dialog must show.
        reply("10008 1 i:301 s:\"Build a farm\" b:1\n10003 1 i:1 i:5 b:4 s:Gem s:\"\" i:2 i:0 b:0");
        // The fields are laid out as in the mail wave, but the type is 2 and one is waiting, which
        // leads to the task tip instead of a toolbar badge.
        gameServer.push("26001 1 i:0 i:1 i:0 i:2 i:1 i:1 i:0");
        waitForText("Build a farm");
        tap(R.id.task_tip_button);
        waitFor("the reward", () -> AlertManager.getCurrent() instanceof RewardDialog && texts().contains("Gem"));
        // The claim sends the task id: 301 is 12d as four bytes.
        assertEquals("0000012d", requests(10003).get(0));
    }

    @Test
    public void theHelpButtonShowsOnAHelpRequestAndOpensTheAlliancesHelpPage() throws Exception {
        GameActivityDK game = enterGame();
        gameServer.push("26004 1");
        waitFor("the help button", () -> game.findViewById(R.id.icon_alliancehelp).isShown());
        // The alliance window asks for 5057, 5044 and 5001 when it opens, so they are queued
        // before the tap. The wait needs 5044 sent, not only the window shown.
        reply("5057 1 i:0\n5044 1 i:0 i:0\n5001 1 b:0 b:0 l:0 l:0 b:0 i:1 i:0 i:0 i:1 i:40 s:Wolves s:Commander s:\"\""
                + " i:3 i:900 i:20 b:1 i:4 b:0 b:0 b:0 b:0 l:0 l:0 i:0");
        tap(R.id.icon_alliancehelp);
        waitFor("the alliance's help page", () -> game.mGameWindowManager.currentWindow instanceof UnionFragment
                && !requests(5044).isEmpty());
        UnionFragment alliance = (UnionFragment) game.mGameWindowManager.currentWindow;
        // The help button opens the alliance window on its list panel rather than on its first
        // page.
        assertEquals(alliance.listPanel, alliance.getCurrentPage());
        // the help is over: the button goes
        gameServer.push("26006 1");
        // 26006 takes the button away; the wait accepts any visibility except VISIBLE.
        waitFor("the help button to go", () -> game.findViewById(R.id.icon_alliancehelp).getVisibility() != View.VISIBLE);
    }

    @Test
    public void aTriggeredOfferPushOpensTheOffer() throws Exception {
        GameActivityDK game = enterGame();
        // The 1035 answer describes one triggered offer with its title, price text and reward. The
        // same answer serves every 1035 request counted below.
        reply("1035 1 i:1 l:9 s:gift.week s:\"Week pack\" s:\"\" s:Nice i:1 s:6.00 s:\"6 yuan\" l:0 l:3600000 i:1 i:1"
                + " i:1 i:5 i:5 b:4 s:Gem s:1 i:5 i:1 s:\"\" i:0 i:0 i:0");
        gameServer.push("26016 1");
        waitFor("the offer", () -> game.mGameWindowManager.currentWindow instanceof TriggerTab
                && texts().contains("Week pack"));
        // Exactly two 1035 requests are counted by the time the offer shows, so a change in how
        // often the offer list is read fails here.
        assertEquals(2, requests(1035).size());
    }

    @Test
    public void anActivitiesPushThatTurnsTheWheelOffHidesItsButton() throws Exception {
        // These are queued before enterGame so the wheel's state, with a first 22001 byte of 1, is
        // in place from the start.
        reply("22031 1 i:0\n22001 1 b:1 i:0 b:0\n22009 1 i:0");
        GameActivityDK game = enterGame();
        tap(R.id.icon_activities);
        waitFor("the wheel's button", () -> game.findViewById(R.id.wheel_layout).isShown());
        // Earlier 22001 requests are counted so that the push can be shown to cause exactly one
        // more.
        int asked = requests(22001).size();
        // The new 22001 answer turns the wheel off with its first byte 0.
        reply("22001 1 b:0 i:0 b:0");
        gameServer.push("26019 1");
        waitFor("the wheel's button to go", () -> game.findViewById(R.id.wheel_layout).getVisibility() == View.GONE);
        assertEquals(asked + 1, requests(22001).size());
    }
}
