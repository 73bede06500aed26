/*
 * Plays sound 1 and opens a NumberInputDialog whose ProgressInputCallback writes the entered
 * number into the ChestBuyPage seek bar, reaching the page through this listener's panel field.
 */
package game.shop.treasure;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import alert.AlertManager;
import app.ui.util.SoundPlayer;
import dialog.confirm.NumberInputDialog;

/**
 * 点击后弹出数量输入框
 */
public class BuffInputClickListener implements View.OnClickListener {
	public final ChestBuyPage panel;

	public BuffInputClickListener(ChestBuyPage panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View view) {
		SoundPlayer.play((byte) 1);
		AlertManager.show(
				GameActivity.GAME_ACT, new NumberInputDialog(new ProgressInputCallback(this)));
	}

}
