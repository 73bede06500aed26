/*
 * Takes one point back from the knowledge allocation and returns it to the remaining pool. It then
 * updates labels and buttons so only the actions valid for the new counts are offered.
 */
package app.game.officer.click;

import android.view.View;

import app.ui.util.SoundPlayer;

/**
 * 减少知识将领点数
 * 
 */
public class DecreaseKnowledgeListener implements View.OnClickListener {

    public final OfficerPointPanel panel;

    public DecreaseKnowledgeListener(OfficerPointPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 1);
        // Remaining rises and the allocation falls by one, so their sum is unchanged. Example:
        // remaining 0 and knowledge 3 become 1 and 2.
        OfficerPointPanel.incrementPoints(panel);
        OfficerPointPanel.getAllocatedPoints(panel)[panel.knowledgeIndex]--;
        OfficerPointPanel.getPointText(panel).setText(
                Integer.toString(OfficerPointPanel.getRemainingPoints(panel)));
        OfficerPointPanel.getKnowledgeText(panel).setText(
                Integer.toString(OfficerPointPanel.getAvailablePoints(panel)[panel.knowledgeIndex]
                        + OfficerPointPanel.getAllocatedPoints(panel)[panel.knowledgeIndex]));
        // At 0 the minus button is disabled, which stops further clicks from pushing the
        // allocation below zero, and the reduce-auto button is hidden. Otherwise that button is
        // shown and enabled.
        if (OfficerPointPanel.getAllocatedPoints(panel)[panel.knowledgeIndex] <= 0) {
            OfficerPointPanel.getKnowledgeMinButton(panel).setEnabled(false);
            OfficerPointPanel.getKnowledgeReduceAutoButton(panel).setVisibility(View.INVISIBLE);
        } else {
            OfficerPointPanel.getKnowledgeReduceAutoButton(panel).setVisibility(View.VISIBLE);
            OfficerPointPanel.getKnowledgeReduceAutoButton(panel).setEnabled(true);
        }
        // A freed point can be spent again, so the add buttons come back and every other auto
        // button is hidden.
        OfficerPointPanel.setAddButtonsEnabled(panel, true);
        OfficerPointPanel.getMilitaryReduceAutoButton(panel).setVisibility(View.INVISIBLE);
        OfficerPointPanel.getLogisticsReduceAutoButton(panel).setVisibility(View.INVISIBLE);
        OfficerPointPanel.getKnowledgeAddAutoButton(panel).setVisibility(View.INVISIBLE);
        OfficerPointPanel.getLogisticsAddAutoButton(panel).setVisibility(View.INVISIBLE);
        OfficerPointPanel.getMilitaryAddAutoButton(panel).setVisibility(View.INVISIBLE);
        OfficerPointPanel.refreshApplyButton(panel);
    }

}
