/*
 * Click handler for a horn item slot. If the player owns at least one of the item, it reports the
 * item to the horn manager and goes back. Otherwise it shows a confirmation dialog for that item.
 */
package app.ui.expedition;

import android.view.View;

import alert.AlertManager;
import app.ui.util.SoundPlayer;

/**
 * 确定道具
 * 
 */
public class ConfirmItemListener implements View.OnClickListener {

	public final HornUseDialog.HornItemView slot;
	
	public ConfirmItemListener(HornUseDialog.HornItemView slot) {
		this.slot = slot;
	}
	
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 1);
		
		if (slot.item.ownedCount > 0) {
			slot.dialog.hornManager.onResult(slot.item);
			slot.dialog.frame.goBack();
		} else {
			HornUseDialog.HornItemView.HornUseConfirmDialog dialog = slot.new HornUseConfirmDialog(
					slot.dialog.activity, slot.item);
			AlertManager.show(slot.dialog.activity, dialog);
		}
	}

}
