/*
 * Sends the officer's pending point allocation when the apply button is clicked. It reads the
 * three per-stat counts from the shared OfficerPointPanel array and hands them to a
 * TroopDispatchTask.
 */
package app.game.officer.click;

import android.view.View;

import app.command.officer.Officer;
import app.troop.task.TroopDispatchTask;
import app.ui.util.SoundPlayer;

/**
 * 分配点数
 * 
 */
public class ApplyPointsListener implements View.OnClickListener {

    public final OfficerPointPanel panel;

    public final Officer info;

    public ApplyPointsListener(OfficerPointPanel panel, Officer info) {
        this.panel = panel;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        // The task starts only when at least one stat has a positive allocation. The counts are
        // passed in logistics, military, knowledge order, which matches panel indexes 0, 1 and 2.
        if (OfficerPointPanel.getAllocatedPoints(panel)[panel.logisticsIndex] > 0
                || OfficerPointPanel.getAllocatedPoints(panel)[panel.militaryIndex] > 0
                || OfficerPointPanel.getAllocatedPoints(panel)[panel.knowledgeIndex] > 0) {
            new TroopDispatchTask(info.id, OfficerPointPanel.getAllocatedPoints(panel)[panel.logisticsIndex],
                    OfficerPointPanel.getAllocatedPoints(panel)[panel.militaryIndex],
                    OfficerPointPanel.getAllocatedPoints(panel)[panel.knowledgeIndex], panel).execute();
        }
    }

}
