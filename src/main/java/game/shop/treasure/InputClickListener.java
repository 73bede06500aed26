/*
 * Opens the number input dialog for LimitBuyPage's count after a click sound. The typed value
 * reaches the page through NumberInputCallback, which keeps this listener to find the page.
 */
package game.shop.treasure;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import alert.AlertManager;
import app.ui.util.SoundPlayer;
import dialog.confirm.NumberInputDialog;

public class InputClickListener implements View.OnClickListener {

	public final LimitBuyPage page;

	public InputClickListener(LimitBuyPage page){
		this.page=page;
	}
	
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 1);
		NumberInputDialog dialog=new NumberInputDialog(new NumberInputCallback(this));
		AlertManager.show(GameActivity.GAME_ACT, dialog);
	}

	
	
}
