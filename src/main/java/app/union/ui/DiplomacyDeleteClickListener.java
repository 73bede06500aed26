/*
 * Deletes a diplomacy row through its adapter. Each click plays sound 1, then fills the adapter's
 * shared request from this row and gives handler 91 to the adapter's sendRequest.
 */
package app.union.ui;

import android.view.View;

import app.command.union.TorvaNorRankEntry;
import app.army.data.PacketFactory;
import app.army.data.ValueMessage;
import app.ui.util.SoundPlayer;

public class DiplomacyDeleteClickListener implements View.OnClickListener{
	public final DiplomacyAdapter adapter;
	public final TorvaNorRankEntry entry;
	/**
	 * The entry is fixed when the listener is made, so a row that shows another entry needs a new
	 * listener.
	 */
	public DiplomacyDeleteClickListener(DiplomacyAdapter adapter, TorvaNorRankEntry rankEntry) {
		this.adapter=adapter;
		this.entry=rankEntry;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte)1);

		// One request object per adapter, created on first use and overwritten on each click.
		if (DiplomacyAdapter.getRequest(adapter) == null) {
			DiplomacyAdapter.setRequest(adapter, new ValueMessage());
		}

		// flag carries the adapter's list type and value carries the entry id; handler 91
		// receives it.
		DiplomacyAdapter.getRequest(adapter).flag = DiplomacyAdapter.getListType(adapter);
		DiplomacyAdapter.getRequest(adapter).value = entry.id;
		// The request object is shared, so a later click overwrites these two fields; this send
		// uses the values set just above.
		adapter.sendRequest(PacketFactory.getInstance().getHandler(91));
	}

}
