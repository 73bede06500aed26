/*
 * Keeps the donation panel's food amount in step with its slider and refreshes the food label with
 * the grouped value.
 */
package app.legion.capital;

import android.widget.SeekBar;

import com.belleria.war2victory.game.ui.widget.GameSeekBar;

import app.ui.util.UiHelper;

public class FirstSliderChangeListener implements GameSeekBar.SeekBarListener {
	
	public final DonationPanel owner;

	public FirstSliderChangeListener(DonationPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onValueChanged(long change) {
		DonationPanel.setFoodAmount(owner, change);
		DonationPanel.getFoodText(owner).setText(UiHelper.formatGroupedNumber(DonationPanel.getFoodAmount(owner)));
	}

	/**
	 * Nothing is needed when dragging stops, because each value change has already stored the
	 * amount.
	 */
	@Override
	public void onTrackingStopped(SeekBar seekBar) {
	}
}
