/*
 * Plays sound 0 on a click of an officer row, then opens that officer's info window through the
 * owning list view's openOfficer. It uses the row position captured when the row was bound.
 */
package officer.ui;

import android.view.View;

import app.ui.util.SoundPlayer;

/**
 * 武将项监听器
 */
public class OfficerItemClickListener implements android.view.View.OnClickListener {

	public final OfficerListView.OfficerAdapter adapter;
	public final int position;

	public OfficerItemClickListener(OfficerListView.OfficerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		adapter.getListView().openOfficer(position);
	}
}
