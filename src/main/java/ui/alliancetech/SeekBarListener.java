/*
 * Copies each seek bar value into the detail page: stores it as selectedLevel, shows it in the
 * count text, then checks the apply button again. The order matters because that check reads
 * selectedLevel.
 */
package ui.alliancetech;

import android.widget.SeekBar;

import com.belleria.war2victory.game.ui.widget.GameSeekBar;

public class SeekBarListener implements GameSeekBar.SeekBarListener {

	private final TechDetailPage techDetailPage;

	public SeekBarListener(TechDetailPage techDetailPage) {
		this.techDetailPage = techDetailPage;
	}

	@Override
	public void onValueChanged(long value) {
		this.techDetailPage.setSelectedLevel((int) value);
		this.techDetailPage.getNuclearCountText().setText(
				String.valueOf(this.techDetailPage.getSelectedLevel()));
		this.techDetailPage.refreshApplyState();
	}

	@Override
	public void onTrackingStopped(SeekBar seekBar) {

	}
}
