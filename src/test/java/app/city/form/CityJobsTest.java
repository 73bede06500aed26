package app.city.form;

import static org.junit.Assert.assertTrue;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.baiduDK.FreshSandboxRunner;
import com.belleria.war2victory.baiduDK.GameTestBase;
import com.belleria.war2victorylib.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.mainui.MainUi;
import app.ui.window.BaseWindow;

/**
 * Issue 18's jobs, from the main screen: the city menu (the city card opens it), its pages and
 * what they open, the buildings' windows and the build queue.
 */
@RunWith(FreshSandboxRunner.class)
public class CityJobsTest extends GameTestBase {

    /** The replies of the city menu's batch (ItemUseCommand): population, status, fields. */
    static final String MENU = "2003 1 i:5 i:1 i:0 i:1 i:101 i:40 i:4 l:0 i:0\n2027 1 i:77 i:1 i:3 i:1 i:25 i:0\n"
            + "11027 1 i:0\n15006 1 i:1 i:3 s:Fieldland b:1 i:2 i:0 i:0 b:1 i:30 i:40 l:0\n19005 1 i:0\n23002 1 i:0\n19009 1 i:0";

    static BaseWindow window() {
        return GameActivity.GAME_ACT.mGameWindowManager.currentWindow;
    }

    /** Enters the game and taps the city card, which opens the city menu. */
    FunctionalMenuPage openCityMenu() throws Exception {
        reply(MENU);
        enterGame();
        assertTrue(texts().contains("Stand-in City"));
        MainUi.getInstance().cityView.iconButton.performClick();
        waitFor("the city menu", () -> window() instanceof FunctionalMenuPage);
        return (FunctionalMenuPage) window();
    }

    @Test
    public void theCityCardOpensTheCityMenuOnItsGovernment() throws Exception {
        openCityMenu();
        waitForText("77");
        assertTrue(texts().toString(), texts().containsAll(java.util.Arrays.asList("3",
                String.format(GameActivity.GAME_ACT.getString(R.string.nv01s613), 25))));
    }
}
