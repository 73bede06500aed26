/*
 * Returns the whole pending logistics allocation to the remaining pool at once and resets the
 * logistics row.
 */
package app.game.officer.click;

import android.view.View;

import app.ui.util.SoundPlayer;

/**
 * 恢复后勤将领点数
 * 
 */
public class ResetLogisticsListener implements View.OnClickListener {

    public final OfficerPointPanel panel;

    public ResetLogisticsListener(OfficerPointPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 1);
        // Example: 2 remaining and 4 on logistics give 6 remaining and 0 on logistics, so the sum
        // is kept.
        OfficerPointPanel.setRemainingPoints(panel, OfficerPointPanel.getRemainingPoints(panel)
                + OfficerPointPanel.getAllocatedPoints(panel)[panel.logisticsIndex]);
        OfficerPointPanel.getAllocatedPoints(panel)[panel.logisticsIndex] = 0;
        OfficerPointPanel.getPointText(panel).setText(
                Integer.toString(OfficerPointPanel.getRemainingPoints(panel)));
        // With nothing allocated, the label is just the available value and the minus button is
        // disabled. The add buttons come back because points are free again.
        OfficerPointPanel.getLogisticsText(panel).setText(
                Integer.toString(OfficerPointPanel.getAvailablePoints(panel)[panel.logisticsIndex]));
        OfficerPointPanel.setAddButtonsEnabled(panel, true);
        OfficerPointPanel.getLogisticsReduceAutoButton(panel).setVisibility(View.INVISIBLE);
        OfficerPointPanel.getLogisticsMinButton(panel).setEnabled(false);
        OfficerPointPanel.refreshApplyButton(panel);
    }

}
