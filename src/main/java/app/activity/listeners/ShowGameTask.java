package app.activity.listeners;

import android.util.Log;

import app.mainui.MainUi;
import app.ui.scientific.ResearchQueueTracker;
import city.building.ui.CityCountdownController;
import com.belleria.war2victory.activity.GameActivity;

public class ShowGameTask implements Runnable {
    public final GameActivity activity;

    public ShowGameTask(GameActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Differs from ShowGameAndStartTipTask only in stopping all MainUi animations and in
        // showing no start tip.
        Log.i("GameActivity", "showGame");
        this.activity.initGameUI();
        this.activity.showGameUI();
        ResearchQueueTracker.getInstance().reload();
        MainUi.getInstance().stopAllAnimations();
        this.activity.getSceneManager().refreshViews();
        this.activity.enterMilitary();
        CityCountdownController.getInstance().updateVisibility();
        // Polling type is switched through the static GAME_ACT, not the stored activity.
        GameActivity.GAME_ACT.changePollingType((byte) 1);
    }
}
