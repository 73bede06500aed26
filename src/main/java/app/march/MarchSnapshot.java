/*
 * Reads the current count, item list and limit from the 23001 protocol object at construction and
 * on each refresh call. Between refreshes, the getters return the values from the last read.
 */
package app.march;

import app.command.GameProtocolUtil;
import app.command.military.StratagemCommand;
import app.command.military.StratagemData;

import java.util.List;

public class MarchSnapshot {
	public int current;
	public List<StratagemData> items;
	public int limit;

	public MarchSnapshot() {
		this.refresh();
	}

	public int getCurrent() {
		return this.current;
	}

	public int getLimit() {
		return this.limit;
	}

	public List<StratagemData> getItems() {
		return this.items;
	}

	public void refresh() {
		StratagemCommand cmd = (StratagemCommand) GameProtocolUtil
				.getInstance().createProtocol(23001);
		this.current = cmd.getCurrent();
		this.items = cmd.getItems();
		this.limit = cmd.getLimit();
	}
}
