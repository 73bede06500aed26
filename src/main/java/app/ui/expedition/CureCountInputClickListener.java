/*
 * Plays a click sound and opens a number input dialog for one cure seek bar. The typed value comes
 * back through NumberInputListener, which sets this listener's slider. The adapter is stored here
 * next to that slider.
 */
package app.ui.expedition;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.game.ui.widget.GameSeekBar;

import dialog.confirm.NumberInputDialog;
import app.ui.util.SoundPlayer;
import alert.AlertManager;

/**
 * 伤兵数量滚动条
 *
 */
public class CureCountInputClickListener implements View.OnClickListener {

	public final HeadquartersDialog.HeadquartersListAdapter owner;
	public final GameSeekBar slider;

	public CureCountInputClickListener(HeadquartersDialog.HeadquartersListAdapter adapter,
			GameSeekBar seekBar) {
		owner = adapter;
		slider = seekBar;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte)1);
		NumberInputDialog dialog = new NumberInputDialog(new NumberInputListener(
				this));
		AlertManager.show(GameActivity.GAME_ACT, dialog);
	}
}
