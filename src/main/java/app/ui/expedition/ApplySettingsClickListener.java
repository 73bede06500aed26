/*
 * Plays a click sound, then copies the five resource amounts chosen in the carry dialog into its
 * expedition data's troopsA to troopsE fields, in that order. It then refreshes the data's weight
 * text and returns to the previous window.
 */
package app.ui.expedition;

import android.view.View;

import app.ui.util.SoundPlayer;

public class ApplySettingsClickListener implements View.OnClickListener{

	public final ExpeditionCarryDialog owner;
	public ApplySettingsClickListener(ExpeditionCarryDialog i) {
		owner=i;
	}
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte)0);
		ExpeditionCarryDialog.getExpeditionData(owner).troopsA = ExpeditionCarryDialog.getFoodAmount(owner);
		ExpeditionCarryDialog.getExpeditionData(owner).troopsB = ExpeditionCarryDialog.getSteelAmount(owner);
		ExpeditionCarryDialog.getExpeditionData(owner).troopsC = ExpeditionCarryDialog.getOilAmount(owner);
		ExpeditionCarryDialog.getExpeditionData(owner).troopsD = ExpeditionCarryDialog.getMineralAmount(owner);
		ExpeditionCarryDialog.getExpeditionData(owner).troopsE = ExpeditionCarryDialog.getGoldAmount(owner);
		// The refresh runs only after all five fields are written, so the weight text reflects the
		// whole new set.
		ExpeditionCarryDialog.getExpeditionData(owner).refreshWeightText();
		ExpeditionCarryDialog.getHost(owner).goBack();
	}
}
