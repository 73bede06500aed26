package app.mainui;

import static org.junit.Assert.assertTrue;

import com.belleria.war2victory.baiduDK.FreshSandboxRunner;
import com.belleria.war2victory.baiduDK.GameActivityDK;
import com.belleria.war2victory.baiduDK.GameTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;

/**
 * The main screen: its resource bar, city header and server clock show the start's replies, and
 * its scene buttons switch between the city, the resource zone and the world map.
 */
@RunWith(FreshSandboxRunner.class)
public class MainScreenJobsTest extends GameTestBase {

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
        String before = clock();
        assertTrue(texts().toString(), before != null && before.endsWith("Server: Stand-in server"));
        waitFor("the clock to move", () -> !before.equals(clock()), Duration.ofMillis(500));

        ui.mainui.scene.SceneSwitchPanel scenes = MainUi.getInstance().changeSceneView;
        scenes.mapButton.clickView.performClick();
        waitFor("the world map", () -> game.getCurrScene().getType() == 2);
        scenes.reszoneButton.clickView.performClick();
        waitFor("the resource zone", () -> game.getCurrScene().getType() == 1);
        scenes.militaryButton.clickView.performClick();
        waitFor("the city", () -> game.getCurrScene().getType() == 0);
    }
}
