/*
 * Spends one remaining point on logistics and updates the labels. It then sets the buttons so no
 * add is offered once the pool is empty, and only the logistics auto-add may stay visible.
 */
package app.game.officer.click;

import android.view.View;

import app.ui.util.SoundPlayer;

/**
 * 为后勤将领增加点数
 * 
 */
public class IncreaseLogisticsListener implements View.OnClickListener {

    public final OfficerPointPanel panel;

    public IncreaseLogisticsListener(OfficerPointPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 1);
        // Remaining falls and the allocation rises by one. Example: remaining 3 and logistics 0
        // become 2 and 1, so the logistics auto-add button appears below.
        OfficerPointPanel.decrementPoints(panel);
        OfficerPointPanel.getAllocatedPoints(panel)[panel.logisticsIndex]++;
        OfficerPointPanel.getPointText(panel).setText(
                Integer.toString(OfficerPointPanel.getRemainingPoints(panel)));
        OfficerPointPanel.getLogisticsText(panel).setText(
                Integer.toString(OfficerPointPanel.getAvailablePoints(panel)[panel.logisticsIndex]
                        + OfficerPointPanel.getAllocatedPoints(panel)[panel.logisticsIndex]));
        // Disabling the add buttons at 0 remaining stops further clicks from driving the pool
        // below zero. While points remain, the logistics auto-add button is offered instead.
        if (OfficerPointPanel.getRemainingPoints(panel) <= 0) {
            OfficerPointPanel.setAddButtonsEnabled(panel, false);
            OfficerPointPanel.getLogisticsAddAutoButton(panel).setVisibility(View.INVISIBLE);
        } else {
            OfficerPointPanel.getLogisticsAddAutoButton(panel).setVisibility(View.VISIBLE);
            OfficerPointPanel.getLogisticsAddAutoButton(panel).setEnabled(true);
        }
        OfficerPointPanel.getKnowledgeAddAutoButton(panel).setVisibility(View.INVISIBLE);
        OfficerPointPanel.getMilitaryAddAutoButton(panel).setVisibility(View.INVISIBLE);
        OfficerPointPanel.getMilitaryReduceAutoButton(panel).setVisibility(View.INVISIBLE);
        OfficerPointPanel.getKnowledgeReduceAutoButton(panel).setVisibility(View.INVISIBLE);
        OfficerPointPanel.getLogisticsReduceAutoButton(panel).setVisibility(View.INVISIBLE);
        // The allocation is now at least 1, so the point can be taken back.
        OfficerPointPanel.getLogisticsMinButton(panel).setEnabled(true);
        OfficerPointPanel.refreshApplyButton(panel);
    }

}
