/*
 * Click handler for one diplomacy row: it plays sound 0, builds an ItemEntry from the adapter's
 * listener and this row's id, and runs a ShowReportTask on that entry.
 */
package app.union.ui;

import android.view.View;

import app.city.rule.model.ItemEntry;
import app.city.rule.task.ShowReportTask;
import app.command.union.TorvaNorRankEntry;
import app.ui.util.SoundPlayer;

public class DiplomacyItemClickListener implements View.OnClickListener {
	
	public final DiplomacyAdapter adapter;
	/**
	 * The row entry bound when the row view was built. Its id is the only part of it that a click
	 * uses.
	 */
	public final TorvaNorRankEntry item;

	public DiplomacyItemClickListener(DiplomacyAdapter adapter, TorvaNorRankEntry item) {
		super();
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		ItemEntry itemEntry = new ItemEntry();
		itemEntry.item = DiplomacyAdapter.getListener(adapter);
		// The row id is carried in the entry's count field.
		itemEntry.count = item.id;
		ShowReportTask reportTask = new ShowReportTask(itemEntry);
		reportTask.execute();
	}

}
