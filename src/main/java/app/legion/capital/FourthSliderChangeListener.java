/*
 * Stores each slider change as the donation panel's ore amount and shows that amount, grouped, in
 * the ore label.
 */
package app.legion.capital;

import android.widget.SeekBar;

import com.belleria.war2victory.game.ui.widget.GameSeekBar;

import app.ui.util.UiHelper;

public class FourthSliderChangeListener implements GameSeekBar.SeekBarListener {
	
	public final DonationPanel owner;

	public FourthSliderChangeListener(DonationPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onValueChanged(long change) {
		DonationPanel.setOreAmount(owner, change);
		DonationPanel.getOreText(owner).setText(UiHelper.formatGroupedNumber(DonationPanel.getOreAmount(owner)));
	}

	/**
	 * Left empty because the amount is already stored on every value change.
	 */
	@Override
	public void onTrackingStopped(SeekBar seekBar) {
	}
}
