/*
 * On click, plays sound 0, then runs an ItemUseTask built with code 2 and the tab host of the
 * EnemyInfoPage passed at construction.
 */
package app.battle.intelligence;

import android.view.View;

import app.task.queue.action.ItemUseTask;
import app.ui.util.SoundPlayer;

public class MarkReadClickListener implements View.OnClickListener {
    public final EnemyInfoPage parent;

    public MarkReadClickListener(EnemyInfoPage page) {
        parent = page;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        new ItemUseTask((byte) 2, parent.getTabHost()).execute();
    }
}
