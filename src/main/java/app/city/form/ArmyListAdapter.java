/*
 * A base list adapter over a snapshot of carry entries. The constructor reads protocol 19009 once
 * and keeps only the entries whose unit category is 1, and subclasses supply getView for the rows.
 */
package app.city.form;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import app.battle.line.UnitUtils;
import app.command.GameProtocolUtil;
import app.command.expedition.CarryListProtocol;
import app.command.city.CarryEntry;

public abstract class ArmyListAdapter extends BaseAdapter {
	public ArrayList<CarryEntry> armies;
	public Context context;

	public ArmyListAdapter(Context context) {
		this.context = context;
		armies = new ArrayList<CarryEntry>();
		CarryListProtocol data = (CarryListProtocol) GameProtocolUtil
				.getInstance().createProtocol(19009);
		int count = data.entries.size();
		for (int i = 0; i < count; i++) {
			CarryEntry entry = data.entries.get(i);
			if (UnitUtils.getCategory(entry.unitId) == 1) {
				armies.add(entry);
			}
		}
	}

	public int getCount() {
		return armies.size();
	}

	/**
	 * Returns null rather than throwing when i is outside the filtered list.
	 */
	public Object getItem(int i) {
		if (i >= 0 && i < armies.size()) {
			return armies.get(i);
		}
		return null;
	}

	/**
	 * The row id is just the position, so ids are not stable if the list changes.
	 */
	public long getItemId(int i) {
		return i;
	}
}
