/*
 * On click, plays sound 0, shows loading and runs a new DualReadyTask with the window's tab host
 * as parent. The task hides loading when it opens the training panel.
 */
package app.ui.expedition;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.ui.util.SoundPlayer;
import app.menu.actions.tasks.DualReadyTask;

public class OpenPanelClickListener implements View.OnClickListener {
    public final CityDefenseWindow window;

    public OpenPanelClickListener(CityDefenseWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.play((byte) 0);
        GameActivity.GAME_ACT.showLoading();
        new DualReadyTask(window.getTabHost()).execute();
    }
}
