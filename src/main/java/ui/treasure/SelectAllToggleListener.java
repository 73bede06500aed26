/*
 * Click handler that checks or clears every check box on the current page, using the fragment's
 * sortOrder field as the toggle bit.
 */
package ui.treasure;

import android.view.View;
import android.view.View.OnClickListener;

import app.ui.util.SoundPlayer;
import com.belleria.war2victorylib.R;

public class SelectAllToggleListener implements OnClickListener {

	public final TreasureListFragment panel;

	public SelectAllToggleListener(TreasureListFragment panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);

		// When sortOrder is 0, the boxes are checked and the label becomes S470; otherwise the
		// boxes are cleared and the label becomes S60020.
		panel.buttonCheckAll.setText(
				(panel.sortOrder == 0) ? R.string.S470
						: R.string.S60020);
		for (int i = 0; i < 8; i++) {
			ItemViewHolder holder = (ItemViewHolder) panel.adapter
					.getHolder(
							panel.getPager().getCurrentPage()
									* 8 + i);

			if (holder != null) {
				holder.checkBox.setChecked(panel.sortOrder == 0);
			}
		}

		// XOR with 1 turns 0 into 1 and 1 into 0, so the next click does the opposite.
		panel.sortOrder = (byte) (panel.sortOrder ^ 0x01);
	}

}
