/*
 * Click handler for the batch decompose button. It reads the fragment's checked items and shows an
 * info alert when none are checked; otherwise it asks for confirmation before
 * BatchDecomposeListener sends the request.
 */
package ui.treasure;

import android.view.View;
import android.view.View.OnClickListener;

import alert.AlertManager;
import app.share.coordinate.InfoAlertDialog;
import app.ui.util.DialogHelper;
import app.ui.util.SoundPlayer;
import com.belleria.war2victorylib.R;

import java.util.ArrayList;

public class DecomposeButtonListener implements OnClickListener {

	public final TreasureListFragment panel;

	public DecomposeButtonListener(TreasureListFragment panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);

		ArrayList items = panel.getCheckedItems();
		// An empty selection stops here, so BatchDecomposeListener is never handed an empty list
		// on this path.
		if (items.size() == 0) {
			AlertManager.show(panel.activity,
					new InfoAlertDialog(panel.activity, R.string.nv01s738));
		} else {
			DialogHelper.showSimpleMessageRes(R.string.decompose_confirm,
					new BatchDecomposeListener(this, items));
		}
	}

}
