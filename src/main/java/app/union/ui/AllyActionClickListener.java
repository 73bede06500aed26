/*
 * Click handler for the back button on a row in the ally list. It plays a sound and fills a fresh
 * StationData in the adapter with that row member's station id and commander name. It then passes
 * that data to packet handler 87.
 */
package app.union.ui;

import android.view.View;

import app.ui.util.SoundPlayer;
import app.army.data.StationData;
import app.army.data.PacketFactory;

public class AllyActionClickListener implements View.OnClickListener {
	private final AllyPanel.AllyAdapter adapter;
	private final int position;

	public AllyActionClickListener(AllyPanel.AllyAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 1);
		// A new StationData is made on each click, so no field from an earlier row's click carries
		// over.
		AllyPanel.AllyAdapter.setPageData(this.adapter, new StationData());
		AllyPanel.AllyAdapter.getPageData(this.adapter).stationId = AllyPanel
				.getAllyInfo(this.adapter.panel).members.get(this.position).stationId;
		AllyPanel.AllyAdapter.getPageData(this.adapter).commanderName = AllyPanel
				.getAllyInfo(this.adapter.panel).members.get(this.position).commanderName;
		this.adapter.applyPageData(PacketFactory.getInstance().getHandler(87));
	}
}
