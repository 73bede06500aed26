/*
 * Stores each slider change as the donation panel's oil amount and shows it, grouped, in the oil
 * label.
 */
package app.legion.capital;

import android.widget.SeekBar;

import com.belleria.war2victory.game.ui.widget.GameSeekBar;

import app.ui.util.UiHelper;

public class ThirdSliderChangeListener implements GameSeekBar.SeekBarListener {
	
	public final DonationPanel owner;

	public ThirdSliderChangeListener(DonationPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public void onValueChanged(long change) {
		DonationPanel.setOilAmount(owner, change);
		DonationPanel.getOilText(owner).setText(UiHelper.formatGroupedNumber(DonationPanel.getOilAmount(owner)));
	}
	
	/**
	 * Left empty because every value change has already stored the amount.
	 */
	@Override
	public void onTrackingStopped(SeekBar seekBar) {
	}
}
