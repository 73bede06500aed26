/*
 * Takes one point back from the military allocation and returns it to the remaining pool. It then
 * updates labels and buttons so only the actions valid for the new counts are offered.
 */
package app.game.officer.click;

import android.view.View;

import app.ui.util.SoundPlayer;

/**
 * 减少军事将领点数
 * 
 */
public class DecreaseMilitaryListener implements View.OnClickListener {

    public final OfficerPointPanel panel;

    public DecreaseMilitaryListener(OfficerPointPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 1);
        // Remaining rises and the allocation falls by one, so their sum is unchanged. Example:
        // remaining 1 and military 2 become 2 and 1.
        OfficerPointPanel.incrementPoints(panel);
        OfficerPointPanel.getAllocatedPoints(panel)[panel.militaryIndex]--;
        OfficerPointPanel.getPointText(panel).setText(
                Integer.toString(OfficerPointPanel.getRemainingPoints(panel)));
        OfficerPointPanel.getMilitaryText(panel).setText(
                Integer.toString(OfficerPointPanel.getAvailablePoints(panel)[panel.militaryIndex]
                        + OfficerPointPanel.getAllocatedPoints(panel)[panel.militaryIndex]));
        // At 0 the minus button is disabled, which stops further clicks from pushing the
        // allocation below zero, and the reduce-auto button is hidden. Otherwise that button is
        // shown and enabled.
        if (OfficerPointPanel.getAllocatedPoints(panel)[panel.militaryIndex] <= 0) {
            OfficerPointPanel.getMilitaryMinButton(panel).setEnabled(false);
            OfficerPointPanel.getMilitaryReduceAutoButton(panel).setVisibility(View.INVISIBLE);
        } else {
            OfficerPointPanel.getMilitaryReduceAutoButton(panel).setVisibility(View.VISIBLE);
            OfficerPointPanel.getMilitaryReduceAutoButton(panel).setEnabled(true);
        }
        // A freed point can be spent again, so the add buttons come back and every other auto
        // button is hidden.
        OfficerPointPanel.setAddButtonsEnabled(panel, true);
        OfficerPointPanel.getLogisticsAddAutoButton(panel).setVisibility(View.INVISIBLE);
        OfficerPointPanel.getKnowledgeAddAutoButton(panel).setVisibility(View.INVISIBLE);
        OfficerPointPanel.getMilitaryAddAutoButton(panel).setVisibility(View.INVISIBLE);
        OfficerPointPanel.getKnowledgeReduceAutoButton(panel).setVisibility(View.INVISIBLE);
        OfficerPointPanel.getLogisticsReduceAutoButton(panel).setVisibility(View.INVISIBLE);
        OfficerPointPanel.refreshApplyButton(panel);
    }

}
