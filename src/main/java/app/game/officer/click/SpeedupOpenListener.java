/*
 * Use-button handler for one award row. It plays a sound and shows, through AlertManager, an
 * OfficerActionDialog built from the owning window's context and officer id and the row's item id,
 * which is -1 for the coin row.
 */
package app.game.officer.click;

import android.view.View;

import alert.AlertManager;
import app.ui.util.SoundPlayer;

public class SpeedupOpenListener implements View.OnClickListener {
	
	public final OfficerAwardWindow.AwardListAdapter adapter;
	public final OfficerAwardWindow.AwardListAdapter.AwardItem item;
	
	public SpeedupOpenListener(OfficerAwardWindow.AwardListAdapter adapter, OfficerAwardWindow.AwardListAdapter.AwardItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte)0);
		
		AlertManager.show(OfficerAwardWindow.getContext(adapter.window), new OfficerActionDialog(OfficerAwardWindow.getContext(adapter.window), OfficerAwardWindow.getOfficerId(adapter.window), item.itemId));
	}
}
