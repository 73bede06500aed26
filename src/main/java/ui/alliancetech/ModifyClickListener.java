/*
 * After a click sound, opens a number input dialog whose answer goes to LevelInputCallback.
 */
package ui.alliancetech;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import alert.AlertManager;
import app.ui.util.SoundPlayer;
import dialog.confirm.NumberInputDialog;

public class ModifyClickListener implements View.OnClickListener {
	/**
	 * Package-visible so that LevelInputCallback can reach the page.
	 */
	final TechDetailPage owner;

	public ModifyClickListener(TechDetailPage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 1);
		AlertManager.show(GameActivity.GAME_ACT, new NumberInputDialog(new LevelInputCallback(this)));
	}
}
