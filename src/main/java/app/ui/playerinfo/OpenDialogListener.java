/*
 * Input button of NoWarPage: plays a click sound and opens a NumberInputDialog whose
 * ProgressListener receives this listener, and through its page field the NoWarPage.
 */
package app.ui.playerinfo;

import android.view.View;

import alert.AlertManager;
import dialog.confirm.NumberInputDialog;
import app.ui.util.SoundPlayer;
import com.belleria.war2victory.activity.GameActivity;

public class OpenDialogListener implements View.OnClickListener{
	public final NoWarPage page;
	
	public OpenDialogListener(NoWarPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 1);
		AlertManager.show(GameActivity.GAME_ACT, new NumberInputDialog(new ProgressListener(this)));
		
	}

}
