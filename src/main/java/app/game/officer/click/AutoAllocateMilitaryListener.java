/*
 * Moves every remaining point onto the military allocation in one click, then brings the panel's
 * labels and buttons in line with the new totals.
 */
package app.game.officer.click;

import android.view.View;

import app.ui.util.SoundPlayer;

/**
 * 将剩下的点数加给军事
 * 
 */
public class AutoAllocateMilitaryListener implements View.OnClickListener {

    public final OfficerPointPanel panel;

    public AutoAllocateMilitaryListener(OfficerPointPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 1);
        // Example: with 4 points left and 0 on military, the allocation becomes 4 and remaining is
        // then set to 0, so no point is gained or lost.
        OfficerPointPanel.getAllocatedPoints(panel)[panel.militaryIndex] += OfficerPointPanel
                .getRemainingPoints(panel);
        OfficerPointPanel.setRemainingPoints(panel, 0);
        OfficerPointPanel.getPointText(panel).setText(
                Integer.toString(OfficerPointPanel.getRemainingPoints(panel)));
        OfficerPointPanel.getMilitaryText(panel).setText(
                Integer.toString(OfficerPointPanel.getAvailablePoints(panel)[panel.militaryIndex]
                        + OfficerPointPanel.getAllocatedPoints(panel)[panel.militaryIndex]));
        // The pool is empty, so the add buttons are disabled and this auto button hides itself,
        // while military minus becomes usable.
        OfficerPointPanel.setAddButtonsEnabled(panel, false);
        OfficerPointPanel.getMilitaryAddAutoButton(panel).setVisibility(View.INVISIBLE);
        OfficerPointPanel.getMilitaryMinButton(panel).setEnabled(true);
        OfficerPointPanel.refreshApplyButton(panel);
    }

}
