/*
 * Turns a tap on one research row into a call to the owning page's openDetail for that row's
 * position, after playing sound 0 through SoundPlayer.
 */
package app.ui.scientific;

import android.view.View;

import app.ui.util.SoundPlayer;

public class ItemClickListener implements android.view.View.OnClickListener{
	public final ScientificCenterPage.ResearchAdapter adapter;
	public final int position;
	public ItemClickListener(ScientificCenterPage.ResearchAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View view){
		SoundPlayer.play((byte) 0);
		this.adapter.page.openDetail(position);
	}
}
