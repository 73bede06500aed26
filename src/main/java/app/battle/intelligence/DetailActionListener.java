package app.battle.intelligence;

import android.view.View;

import app.task.queue.action.BuildTask;
import app.ui.util.SoundPlayer;

/**
 * Plays sound 0 and runs a BuildTask with byte 1, its window opening over the page's tab window.
 */
public class DetailActionListener implements View.OnClickListener {

    public final ArmyListPage page;

    public DetailActionListener(ArmyListPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        new BuildTask((byte) 1, page.getTabHost()).execute();
    }

}
