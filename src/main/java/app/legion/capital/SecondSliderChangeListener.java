/*
 * Stores each slider change as the donation panel's steel amount and shows it, grouped, in the
 * steel label.
 */
package app.legion.capital;

import android.widget.SeekBar;

import com.belleria.war2victory.game.ui.widget.GameSeekBar;

import app.ui.util.UiHelper;

public class SecondSliderChangeListener implements GameSeekBar.SeekBarListener {
	
	public final DonationPanel owner;

	public SecondSliderChangeListener(DonationPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onValueChanged(long change) {
		DonationPanel.setSteelAmount(owner, change);
		DonationPanel.getSteelText(owner).setText(UiHelper.formatGroupedNumber(DonationPanel.getSteelAmount(owner)));
	}

	/**
	 * Nothing is needed on release, since the amount is stored on each change.
	 */
	@Override
	public void onTrackingStopped(SeekBar seekBar) {
	}
	
}
