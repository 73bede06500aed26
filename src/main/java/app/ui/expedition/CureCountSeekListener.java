/*
 * As a cure seek bar moves, this listener formats the chosen count into the bar's right label. It
 * stores the count in the dialog's selected-count map under the entry's unit id. It then lets the
 * dialog enable or disable its buttons from the new value.
 */
package app.ui.expedition;

import android.widget.SeekBar;

import com.belleria.war2victory.game.ui.widget.GameSeekBar;
import com.belleria.war2victorylib.R;

import app.command.city.CarryEntry;

//治疗 滚动条
public class CureCountSeekListener implements GameSeekBar.SeekBarListener {

	public final HeadquartersDialog.HeadquartersListAdapter owner;
	public final GameSeekBar slider;
	public final CarryEntry item;

	public CureCountSeekListener(HeadquartersDialog.HeadquartersListAdapter adapter, GameSeekBar seekBar,
			CarryEntry item) {
		owner = adapter;
		slider = seekBar;
		this.item = item;
	}

	@Override
	public void onValueChanged(long newValue) {
		// 滚动条显示当前治疗士兵数
		String leftText = String.format(
				HeadquartersDialog.getActivity(owner.dialog).getString(R.string.cure_count),
				newValue);
		slider.setRightLabel2Text(leftText);
		// Because the map is keyed by unitId, each unit keeps only its latest count. The long
		// value is narrowed to int.
		HeadquartersDialog.getSelectedCounts(owner.dialog).put(
				item.unitId, (int)newValue);
		owner.dialog.updateButtonsEnabled(newValue);
	}

	@Override
	public void onTrackingStopped(SeekBar seekBar) {
	}
}
