/*
 * Spends one remaining point on military and updates the labels. It then sets the buttons so no
 * add is offered once the pool is empty, and only the military auto-add may stay visible.
 */
package app.game.officer.click;

import android.view.View;

import app.ui.util.SoundPlayer;

/**
 * 增加军事将领点数
 * 
 */
public class IncreaseMilitaryListener implements View.OnClickListener {

    public final OfficerPointPanel panel;

    public IncreaseMilitaryListener(OfficerPointPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 1);
        // Remaining falls and the allocation rises by one. Example: remaining 2 and military 1
        // become 1 and 2, so the military auto-add button stays offered.
        OfficerPointPanel.decrementPoints(panel);
        OfficerPointPanel.getAllocatedPoints(panel)[panel.militaryIndex]++;
        OfficerPointPanel.getPointText(panel).setText(
                Integer.toString(OfficerPointPanel.getRemainingPoints(panel)));
        OfficerPointPanel.getMilitaryText(panel).setText(
                Integer.toString(OfficerPointPanel.getAvailablePoints(panel)[panel.militaryIndex]
                        + OfficerPointPanel.getAllocatedPoints(panel)[panel.militaryIndex]));
        // Disabling the add buttons at 0 remaining stops further clicks from driving the pool
        // below zero. While points remain, the military auto-add button is offered instead.
        if (OfficerPointPanel.getRemainingPoints(panel) <= 0) {
            OfficerPointPanel.setAddButtonsEnabled(panel, false);
            OfficerPointPanel.getMilitaryAddAutoButton(panel).setVisibility(View.INVISIBLE);
        } else {
            OfficerPointPanel.getMilitaryAddAutoButton(panel).setVisibility(View.VISIBLE);
            OfficerPointPanel.getMilitaryAddAutoButton(panel).setEnabled(true);
        }
        OfficerPointPanel.getKnowledgeAddAutoButton(panel).setVisibility(View.INVISIBLE);
        OfficerPointPanel.getLogisticsAddAutoButton(panel).setVisibility(View.INVISIBLE);
        OfficerPointPanel.getMilitaryReduceAutoButton(panel).setVisibility(View.INVISIBLE);
        OfficerPointPanel.getKnowledgeReduceAutoButton(panel).setVisibility(View.INVISIBLE);
        OfficerPointPanel.getLogisticsReduceAutoButton(panel).setVisibility(View.INVISIBLE);
        // The allocation is now at least 1, so the point can be taken back.
        OfficerPointPanel.getMilitaryMinButton(panel).setEnabled(true);
        OfficerPointPanel.refreshApplyButton(panel);
    }

}
