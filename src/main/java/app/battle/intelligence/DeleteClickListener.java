package app.battle.intelligence;

import android.view.View;

import alert.AlertManager;
import app.share.coordinate.AlertView;
import app.ui.util.SoundPlayer;
import com.belleria.war2victorylib.R;

public class DeleteClickListener implements View.OnClickListener {
	public final IntelListPage page;

	public DeleteClickListener(IntelListPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		// Confirmation is asked only when an adapter exists and something is selected. Otherwise
		// the click just plays the sound.
		if (IntelListPage.getAdapter(page) != null) {
			if (IntelListPage.getAdapter(page).hasSelection()) {
				AlertView alertView = new DeleteConfirmDialog(this,
						IntelListPage.getTitleActivity(page), R.string.delete_confirm);
				AlertManager.show(IntelListPage.getDialogActivity(page), alertView);
			}
		}
	}
}
