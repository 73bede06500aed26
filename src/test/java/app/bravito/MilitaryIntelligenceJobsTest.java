/*
 * Drives the game from login to the legion capital and checks the requests that the capital's
 * intelligence building sends and the windows it opens. Each server answer is given with reply
 * before the step that needs it. requests(code) then returns the hex payloads sent under that
 * command, oldest first, so the three 20008 asks and the single 20010 ask can be checked by
 * position. The capital scene is drawn before it is tapped, and the tap point is computed from the
 * building sprite's box times the scene's scale.
 */
package app.bravito;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.baiduDK.FreshSandboxRunner;
import com.belleria.war2victory.baiduDK.GameTestBase;
import com.belleria.war2victory.game.ui.mainui.toolbar.AllianceIcon;
import com.belleria.war2victorylib.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.battle.intelligence.IntelligenceJobsTest;
import app.union.ui.AllianceJobsTest;
import app.union.ui.UnionFragment;
import game.view.building.LegionCapitalScene;
import game.view.building.Sprite;

/**
 * Military intelligence: the legion capital's intelligence building (type 4) asks for
 * the city's moves three times (20008) and opens their tab window, whose buttons show the
 * contributions (20010).
 */
@RunWith(FreshSandboxRunner.class)
public class MilitaryIntelligenceJobsTest extends GameTestBase {

    @Test
    public void theCapitalsIntelligenceBuildingShowsTheMovesAndContributions() throws Exception {
        enterGame();
        // in legion 7, whose capital has its intelligence building (type 4)
        reply(AllianceJobsTest.player(40) + "\n5057 1 i:0\n5001 1 b:0 b:0 l:0 l:0 b:0 i:1 i:100 i:0 i:1 "
                + AllianceJobsTest.union(40, "Iron Wolves", "Commander") + " i:0\n14008 1 i:7 i:9 b:0 i:3 b:1\n"
                + "14010 1 b:0 s:\"\" s:Capital i:120 i:80 s:\"\" s:\"\" i:0 l:0 i:0 i:0 i:0 i:1 b:4\n14011 1 s:E s:\"\" i:0\n"
                + "14013 1 l:0 l:0 l:0 l:0 l:0 l:0 l:0 l:0 l:0 l:0 i:0 i:0 i:0");
        // The toolbar's alliance icon opens the alliance window, and its capital button then
        // switches to the legion capital scene.
        openToolbarIcon(AllianceIcon.ICON_INDEX);
        waitFor("the alliance window", () -> GameActivity.GAME_ACT.mGameWindowManager.currentWindow instanceof UnionFragment);
        tap(R.id.union_main_capital);
        // The scene object is fetched first; the wait then checks that it has become the current
        // scene and that its buildings array is filled.
        LegionCapitalScene scene = GameActivity.GAME_ACT.sceneManager.getEffectsView();
        waitFor("the legion capital", () -> GameActivity.GAME_ACT.getCurrScene() == scene && scene.buildings != null);
        // one page of one move (type 0)
        reply("20008 1 b:0 i:1 i:1 i:1 " + IntelligenceJobsTest.intel(12, 0, "Mover"));
        Sprite building = scene.buildings[4];
        // One draw on an off-screen 1280x720 bitmap runs before the tap.
        scene.draw(new Canvas(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888)), new Paint());
        // The tap goes to the sprite's horizontal middle, two units above its bottom edge, with
        // both coordinates multiplied by scene.scale.
        scene.onTap((int) ((building.x + building.width / 2) * scene.scale), (int) ((building.y + building.height - 2) * scene.scale));
        waitFor("the intelligence window", () -> GameActivity.GAME_ACT.mGameWindowManager.currentWindow instanceof ArmyInfoTabPage);
        // The moves list must show "12:00" before the requests are read, so all three 20008 asks
        // have gone out by then.
        waitForText("12:00");
        // the three asks: (type, count, page) 0/10/0, 1/0/0, 2/10/1
        assertEquals("000a00000000", requests(20008).get(0));
        assertEquals("010000000000", requests(20008).get(1));
        assertEquals("020a00000001", requests(20008).get(2));
        // the contributions (20010) of type 0, ten a page, page 1
        reply("20010 1 i:1 i:1 i:1 " + IntelligenceJobsTest.intel(13, 0, "Giver"));
        tap(R.id.btn_res);
        waitFor("the contributions", () -> GameActivity.GAME_ACT.mGameWindowManager.currentWindow instanceof ContributionView);
        assertEquals("000a00000001", requests(20010).get(0));
        // The adapter holds one row, matching the single entry in the 20010 reply.
        assertEquals(1, ((ContributionView) GameActivity.GAME_ACT.mGameWindowManager.currentWindow).adapter.getCount());
    }
}
