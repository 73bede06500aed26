/*
 * Keeps the donation panel's super energy amount in step with its slider and shows that amount as
 * a grouped number.
 */
package app.legion.capital;

import android.widget.SeekBar;

import com.belleria.war2victory.game.ui.widget.GameSeekBar;

import app.ui.util.UiHelper;

public class FifthSliderChangeListener implements GameSeekBar.SeekBarListener{
	
	public final DonationPanel owner;
	
	public FifthSliderChangeListener(DonationPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public void onValueChanged(long change) {
		DonationPanel.setSuperEnergyAmount(owner, change);
		// The amount is read back from the panel after it is stored, so the label shows what the
		// panel holds.
		DonationPanel.getSuperEnergyText(owner).setText(UiHelper.formatGroupedNumber(DonationPanel.getSuperEnergyAmount(owner)));
	}
	
	@Override
	public void onTrackingStopped(SeekBar seekBar) {
		
	}
}
