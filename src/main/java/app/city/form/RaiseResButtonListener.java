/*
 * Plays sound 0, then shows the S09966 message text through DialogHelper. A new
 * RaiseResConfirmListener, which holds this listener, is passed as the dialog's click listener.
 */
package app.city.form;

import android.content.Context;
import android.view.View;

import com.belleria.war2victorylib.R;

import app.ui.util.DialogHelper;
import app.ui.util.SoundPlayer;

public class RaiseResButtonListener implements View.OnClickListener {
	public final ResourcePage page;
	public final Context context;

	public RaiseResButtonListener(ResourcePage page, Context context) {
		this.page = page;
		this.context = context;
	}

	public void onClick(View view) {
		SoundPlayer.play((byte) 0);

		DialogHelper.showMessage(
				context.getResources().getText(R.string.S09966).toString(),
				new RaiseResConfirmListener(this));
	}
}
