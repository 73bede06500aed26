/*
 * Click handler that leaves the fragment's selection mode. It restores the normal toolbar buttons,
 * hides the selection buttons, clears and hides the check boxes on the current page, and turns
 * sliding back on.
 */
package ui.treasure;

import android.view.View;
import android.view.View.OnClickListener;

import app.ui.util.SoundPlayer;
import com.belleria.war2victorylib.R;

public class RecycleSelectAllListener implements OnClickListener {

	public final TreasureListFragment panel;

	public RecycleSelectAllListener(TreasureListFragment panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);

		panel.buttonCheckAll.setText(R.string.S60020);

		panel.buttonReward.setVisibility(View.VISIBLE);
		panel.buttonEdit.setVisibility(View.VISIBLE);
		panel.buttonFilter.setVisibility(View.VISIBLE);
		panel.buttonSearch.setVisibility(View.VISIBLE);
		panel.buttonSort.setVisibility(View.VISIBLE);

		panel.buttonFinish.setVisibility(View.GONE);
		panel.buttonRecovery.setVisibility(View.GONE);
		panel.buttonDecompose.setVisibility(View.GONE);
		panel.buttonCheckAll.setVisibility(View.GONE);

		// Pages hold 8 items, so page p covers adapter positions p*8 to p*8+7; for example, page 2
		// covers 16 to 23. Null holders are skipped.
		for (int i = 0; i < 8; i++) {
			ItemViewHolder holder = (ItemViewHolder) panel.adapter
					.getHolder(
							panel.getPager().getCurrentPage()
									* 8 + i);

			if (holder != null) {
				holder.checkBox.setChecked(false);
				holder.checkBox.setVisibility(View.GONE);
			}
		}

		// Sliding is turned back on so the pager can change pages again once selection ends.
		panel.getPager().refreshView.setSlidingEnable(true);
	}

}
