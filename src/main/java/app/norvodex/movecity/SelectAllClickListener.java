/*
 * Select-all click: plays sound 0, then the dialog's adapter adds every entry id, enables the gain
 * button and rebinds the rows.
 */
package app.norvodex.movecity;

import android.view.View;

import app.ui.util.SoundPlayer;

/**
 * 野地列表的全选事件监听
 *
 */
public class SelectAllClickListener implements android.view.View.OnClickListener{
	public final WildernessDialog dialog;
	
	public SelectAllClickListener(WildernessDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		SoundPlayer.play((byte) 0);
		WildernessDialog.getListAdapter(dialog).selectAll(true);
		
	}
}
