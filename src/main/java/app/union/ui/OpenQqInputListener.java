/*
 * Click listener for the message board page that plays sound 0 and opens a NumberInputDialog. The
 * typed result goes to a QqInputCallback holding this listener, which decides what is sent.
 */
package app.union.ui;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import alert.AlertManager;
import app.ui.util.SoundPlayer;
import dialog.confirm.NumberInputDialog;

public class OpenQqInputListener implements View.OnClickListener {
	public final UnionMessageBoardPage owner;

	public OpenQqInputListener(UnionMessageBoardPage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		AlertManager.show(GameActivity.GAME_ACT,
				new NumberInputDialog(new QqInputCallback(OpenQqInputListener.this)));
	}
}
