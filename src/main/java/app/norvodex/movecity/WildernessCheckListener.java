/*
 * Keeps the dialog's selected ids in step with one row's checkbox, then enables the gain button
 * only while any id is selected.
 */
package app.norvodex.movecity;

import android.view.View;

import app.ui.util.SoundPlayer;

/**
 * 野地列表的选择框事件监听
 * 
 *
 */
public class WildernessCheckListener implements View.OnClickListener {
	public final Integer entryId;
	
	public final WildernessDialog.WildernessAdapter adapter;
	
	public final WildernessDialog.WildernessAdapter.WildernessViewHolder viewHolder;

	public WildernessCheckListener(WildernessDialog.WildernessAdapter adapter,
			WildernessDialog.WildernessAdapter.WildernessViewHolder viewHolder, Integer entryId) {
		this.adapter = adapter;
		this.viewHolder = viewHolder;
		this.entryId = entryId;
	}

	@Override
	public void onClick(final View v) {
		SoundPlayer.play((byte) 0);
		// Android toggles the checkbox before onClick runs, so isChecked already gives the new
		// state; the contains checks keep the id from being listed twice.
		if(viewHolder.checkBox.isChecked()) {
			if(!WildernessDialog.getSelectedIds(adapter.getDialog()).contains(entryId)) {
				WildernessDialog.getSelectedIds(adapter.getDialog()).add(entryId);
			}
		} else {
			if(WildernessDialog.getSelectedIds(adapter.getDialog()).contains(entryId)) {
				// entryId is an Integer, so remove(Object) drops that value rather than treating
				// it as an index.
				WildernessDialog.getSelectedIds(adapter.getDialog()).remove(entryId);
			}
		}
		if(WildernessDialog.getSelectedIds(adapter.getDialog()).size() > 0) {
			WildernessDialog.getGainButton(adapter.getDialog()).setEnabled(true);
		} else {
			WildernessDialog.getGainButton(adapter.getDialog()).setEnabled(false);
		}
	}

}
