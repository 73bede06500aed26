/*
 * Moves every remaining point onto the logistics allocation in one click, then brings the panel's
 * labels and buttons in line with the new totals.
 */
package app.game.officer.click;

import android.view.View;

import app.ui.util.SoundPlayer;

/**
 * 将剩下的点数加给后勤将领
 * 
 */
public class AutoAllocateLogisticsListener implements View.OnClickListener {

    public final OfficerPointPanel panel;

    public AutoAllocateLogisticsListener(OfficerPointPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 1);
        // Example: with 3 points left and 1 already on logistics, the allocation becomes 4 and
        // remaining is then set to 0, so the total stays 4.
        OfficerPointPanel.getAllocatedPoints(panel)[panel.logisticsIndex] += OfficerPointPanel
                .getRemainingPoints(panel);
        OfficerPointPanel.setRemainingPoints(panel, 0);
        OfficerPointPanel.getPointText(panel).setText(
                Integer.toString(OfficerPointPanel.getRemainingPoints(panel)));
        OfficerPointPanel.getLogisticsText(panel).setText(
                Integer.toString(OfficerPointPanel.getAvailablePoints(panel)[panel.logisticsIndex]
                        + OfficerPointPanel.getAllocatedPoints(panel)[panel.logisticsIndex]));
        // The pool is empty, so the add buttons are disabled and this auto button hides itself,
        // while logistics minus becomes usable.
        OfficerPointPanel.setAddButtonsEnabled(panel, false);
        OfficerPointPanel.getLogisticsAddAutoButton(panel).setVisibility(View.INVISIBLE);
        OfficerPointPanel.getLogisticsMinButton(panel).setEnabled(true);
        OfficerPointPanel.refreshApplyButton(panel);
    }

}
