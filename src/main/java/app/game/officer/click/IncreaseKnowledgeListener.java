/*
 * Spends one remaining point on knowledge and updates the labels. It then sets the buttons so no
 * add is offered once the pool is empty, and only the knowledge auto-add may stay visible.
 */
package app.game.officer.click;

import android.view.View;

import app.ui.util.SoundPlayer;

/**
 * 为知识将领增加点数
 * 
 */
public class IncreaseKnowledgeListener implements View.OnClickListener {

    public final OfficerPointPanel panel;

    public IncreaseKnowledgeListener(OfficerPointPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 1);
        // Remaining falls and the allocation rises by one. Example: remaining 1 and knowledge 0
        // become 0 and 1, which then disables all add buttons below.
        OfficerPointPanel.decrementPoints(panel);
        OfficerPointPanel.getAllocatedPoints(panel)[panel.knowledgeIndex]++;
        OfficerPointPanel.getPointText(panel).setText(
                Integer.toString(OfficerPointPanel.getRemainingPoints(panel)));
        OfficerPointPanel.getKnowledgeText(panel).setText(
                Integer.toString(OfficerPointPanel.getAvailablePoints(panel)[panel.knowledgeIndex]
                        + OfficerPointPanel.getAllocatedPoints(panel)[panel.knowledgeIndex]));
        // Disabling the add buttons at 0 remaining stops further clicks from driving the pool
        // below zero. While points remain, the knowledge auto-add button is offered instead.
        if (OfficerPointPanel.getRemainingPoints(panel) <= 0) {
            OfficerPointPanel.setAddButtonsEnabled(panel, false);
            OfficerPointPanel.getKnowledgeAddAutoButton(panel).setVisibility(View.INVISIBLE);
        } else {
            OfficerPointPanel.getKnowledgeAddAutoButton(panel).setVisibility(View.VISIBLE);
            OfficerPointPanel.getKnowledgeAddAutoButton(panel).setEnabled(true);
        }
        OfficerPointPanel.getLogisticsAddAutoButton(panel).setVisibility(View.INVISIBLE);
        OfficerPointPanel.getMilitaryAddAutoButton(panel).setVisibility(View.INVISIBLE);
        OfficerPointPanel.getMilitaryReduceAutoButton(panel).setVisibility(View.INVISIBLE);
        OfficerPointPanel.getKnowledgeReduceAutoButton(panel).setVisibility(View.INVISIBLE);
        OfficerPointPanel.getLogisticsReduceAutoButton(panel).setVisibility(View.INVISIBLE);
        // The allocation is now at least 1, so the point can be taken back.
        OfficerPointPanel.getKnowledgeMinButton(panel).setEnabled(true);
        OfficerPointPanel.refreshApplyButton(panel);
    }

}
