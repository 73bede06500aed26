/*
 * Opens a delete confirmation dialog when the detail page has an adapter with a selection;
 * otherwise the tap only plays the click sound. The dialog keeps this listener so it can reach the
 * page.
 */
package app.battle.intelligence;

import android.view.View;

import alert.AlertManager;
import app.share.coordinate.AlertView;
import app.ui.util.SoundPlayer;
import com.belleria.war2victorylib.R;

public class DeleteClickListener implements View.OnClickListener {
	public final IntelligenceDetailPage page;

	public DeleteClickListener(IntelligenceDetailPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		if (page.adapter != null) {
			if (page.adapter.hasSelection()) {
				AlertView alertView = new DeleteConfirmDialog(this,
						page.activity, R.string.delete_confirm);
				AlertManager.show(page.activity, alertView);
			}
		}
	}
}
