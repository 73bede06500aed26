/*
 * Handles a click on a row of the officer list: plays sound 0 and asks the adapter's owning page
 * to show the detail for the row position captured when the row was bound.
 */
package app.formation.ui;

import android.view.View;

import app.ui.util.SoundPlayer;

public class OfficerItemClickListener implements View.OnClickListener {
	private OfficerListPage.OfficerAdapter adapter;
	private int position;
	public OfficerItemClickListener(OfficerListPage.OfficerAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		
		adapter.listPage.showOfficerDetail(position); 
	}
}
