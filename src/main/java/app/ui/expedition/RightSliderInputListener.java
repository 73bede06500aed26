/*
 * Click handler that opens a number input dialog. Its result goes through RightSliderTextListener
 * and sets the AutoTransportDialog's step seek bar.
 */
package app.ui.expedition;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import alert.AlertManager;
import app.ui.util.SoundPlayer;
import dialog.confirm.NumberInputDialog;

/**
 * 右侧滑块输入
 * 
 */
public class RightSliderInputListener implements View.OnClickListener {

	public final AutoTransportDialog window;
	
	public RightSliderInputListener(AutoTransportDialog window) {
		this.window = window;
	}
	
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 1);
		
		// With no step seek bar there is nothing to set, so no dialog opens.
		if (window.stepSeekBar == null) {
			return;
		}
		
        AlertManager.show(GameActivity.GAME_ACT,
        		new NumberInputDialog(new RightSliderTextListener(this)));
	}

}
