/*
 * Click handler that builds a confirmation message from the checked items and, on confirm, hands
 * them to DecomposeConfirmListener to be sent. Items whose count is zero or less are left out of
 * the names. If any were left out, a different message format is used. If none remain, an info
 * alert is shown instead of the confirmation.
 */
package ui.treasure;

import android.view.View;
import android.view.View.OnClickListener;

import app.share.coordinate.InfoAlertDialog;
import app.command.item.ItemData;
import app.ui.util.DialogHelper;
import app.ui.util.SoundPlayer;
import alert.AlertManager;
import com.belleria.war2victorylib.R;

import java.util.ArrayList;

public class DecomposeClickListener implements OnClickListener {

	public final TreasureListFragment panel;

	public DecomposeClickListener(TreasureListFragment panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		ArrayList items = panel.getCheckedItems();
		SoundPlayer.play((byte) 0);

		if (items.size() == 0) {
			AlertManager.show(panel.activity,
					new InfoAlertDialog(panel.activity, R.string.nv01s738));
		} else {
			// Names are built as name x count and joined with commas. For example, items A(2),
			// B(0) and C(1) give "Ax2, Cx1" and leave success false.
			String names = "";
			int size = items.size();
			boolean success = true;
			for (int i = 0; i < size; i++) {
				ItemData item = (ItemData) items.get(i);
				if (item.count > 0) {
					if (names.length() > 0) {
						names += ", ";
					}
					names += item.name + "x" + item.count;
				} else {
					success = false;
				}
			}

			if (names.length() > 0) {
				String context;

				// nv01s931 is used when every checked item had a count above zero, and nv01s933
				// when at least one did not.
				if (success == true) {
					context = String.format(panel.activity.getResources()
							.getString(R.string.nv01s931), names);
				} else {
					context = String.format(panel.activity.getResources()
							.getString(R.string.nv01s933), names);
				}
				DialogHelper.showSimpleMessage(context,
						new DecomposeConfirmListener(this, items));
			} else {
				// Reached only when every checked item had a count of zero or less.
				AlertManager.show(panel.activity, new InfoAlertDialog(
						panel.activity, R.string.nv01s934));
			}
		}
	}

}
