/*
 * Moves every remaining point onto the knowledge allocation in one click, then brings the panel's
 * labels and buttons in line with the new totals.
 */
package app.game.officer.click;

import android.view.View;

import app.ui.util.SoundPlayer;

/**
 * 将剩下的点数加给知识将领
 * 
 */
public class AutoAllocateKnowledgeListener implements View.OnClickListener {

    public final OfficerPointPanel panel;

    public AutoAllocateKnowledgeListener(OfficerPointPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 1);
        // Example: with 5 points left and 2 already on knowledge, the allocation becomes 7 and
        // remaining is then set to 0, so the total stays 7.
        OfficerPointPanel.getAllocatedPoints(panel)[panel.knowledgeIndex] += OfficerPointPanel
                .getRemainingPoints(panel);
        OfficerPointPanel.setRemainingPoints(panel, 0);
        OfficerPointPanel.getPointText(panel).setText(
                Integer.toString(OfficerPointPanel.getRemainingPoints(panel)));
        OfficerPointPanel.getKnowledgeText(panel).setText(
                Integer.toString(OfficerPointPanel.getAvailablePoints(panel)[panel.knowledgeIndex]
                        + OfficerPointPanel.getAllocatedPoints(panel)[panel.knowledgeIndex]));
        // Nothing is left to spend, so the add buttons are disabled and this auto button hides
        // itself, while minus becomes usable.
        OfficerPointPanel.setAddButtonsEnabled(panel, false);
        OfficerPointPanel.getKnowledgeAddAutoButton(panel).setVisibility(View.INVISIBLE);
        OfficerPointPanel.getKnowledgeMinButton(panel).setEnabled(true);
        OfficerPointPanel.refreshApplyButton(panel);
    }

}
