package app.activity.listeners;

import android.util.Log;

import app.ui.scientific.ResearchQueueTracker;
import city.building.ui.CityCountdownController;
import com.belleria.war2victory.activity.GameActivity;

public class ShowGameAndStartTipTask implements Runnable {
    public final GameActivity activity;

    public ShowGameAndStartTipTask(GameActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Same steps as ShowGameTask, except MainUi animations keep running and the start tip is
        // added.
        Log.i("GameActivity", "showGameAndStartTip");
        this.activity.initGameUI();
        this.activity.showGameUI();
        ResearchQueueTracker.getInstance().reload();
        this.activity.getSceneManager().refreshViews();
        this.activity.enterMilitary();
        CityCountdownController.getInstance().updateVisibility();
        GameActivity.GAME_ACT.changePollingType((byte) 1);
        // The start tip comes last, after the polling type has changed.
        this.activity.showStartTip();
    }
}
