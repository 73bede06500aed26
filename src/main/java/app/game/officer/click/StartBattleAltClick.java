/*
 * Plays sound 1 and executes a TroopRecallTask for the current officer. The task gets the panel
 * reached via OfficerViews and the byte argument 1.
 */
package app.game.officer.click;

import android.view.View;

import app.command.officer.Officer;
import app.troop.task.TroopRecallTask;
import app.ui.util.SoundPlayer;

public class StartBattleAltClick implements View.OnClickListener {
    public final OfficerPanel.OfficerViews views;
    
    public StartBattleAltClick(OfficerPanel.OfficerViews views) {
        this.views = views;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 1);
        Officer officer = this.views.panel.officerRecord.officer;
        // Unlike StartBattleClick, this listener passes 1 rather than 0 and leaves upgradeStep
        // unchanged.
        new TroopRecallTask(officer.id, this.views.panel, (byte) 1).execute();
    }
}
