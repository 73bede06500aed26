/*
 * Click handler for the button on one medal row: plays sound 1 and sends an equip request to the
 * adapter with that row's medal id.
 */
package app.medal.manage;

import android.view.View;

import app.command.treasure.MedalItem;
import app.ui.util.SoundPlayer;

public class MedalItemClickListener implements View.OnClickListener {

	public final MedalListAdapter adapter;
	public final MedalItem medalItem;
	
	public MedalItemClickListener(MedalListAdapter adapter, MedalItem item) {
		this.adapter = adapter;
		medalItem = item;
	}
	
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 1);
		adapter.equipMedal(medalItem.id);
	}
}
