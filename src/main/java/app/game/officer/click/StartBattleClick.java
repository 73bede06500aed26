/*
 * Plays sound 1 and executes a TroopRecallTask for the current officer. The task gets the panel
 * reached via OfficerViews and the byte argument 0, and the listener then marks the panel's
 * upgradeStep as 1.
 */
package app.game.officer.click;

import android.view.View;

import app.command.officer.Officer;
import app.troop.task.TroopRecallTask;
import app.ui.util.SoundPlayer;

public class StartBattleClick implements View.OnClickListener {
    public final OfficerPanel.OfficerViews views;
    
    public StartBattleClick(OfficerPanel.OfficerViews views) {
        this.views = views;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 1);
        Officer officer = this.views.panel.officerRecord.officer;
        new TroopRecallTask(officer.id, this.views.panel, (byte) 0).execute();
        // The field is set only after execute is called, not before the task is started.
        this.views.panel.upgradeStep = 1;
    }
}
