/*
 * Submits the name typed into the ChangeMasterPage's name view, together with that page's
 * position, as an OpenTargetCommand.
 */
package app.union.ui;

import android.text.TextUtils;
import android.view.View;

import app.city.rule.task.OpenTargetCommand;
import app.ui.util.SoundPlayer;

public class NameSubmitListener implements View.OnClickListener {
	public final ChangeMasterPage host;

	public NameSubmitListener(ChangeMasterPage owner) {
		host = owner;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte)0);
		String name = ChangeMasterPage.getMasterNameView(host).getText().toString();
		// An empty field does nothing beyond the click sound, while any non-empty text, including
		// text of only spaces, is sent.
		if (!TextUtils.isEmpty(name)) {
			OpenTargetCommand command =
					new OpenTargetCommand(name, host.position);
			command.execute();
		}
	}
}
