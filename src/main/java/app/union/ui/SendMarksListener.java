/*
 * Collects every entry of the page's armyMap whose ItemData count is nonzero. It then shows either
 * a nothing-selected message or a confirmation listing those items, whose confirm button sends
 * them.
 */
package app.union.ui;

import android.view.View;

import com.belleria.war2victorylib.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.command.item.ItemData;
import app.ui.util.DialogHelper;

public class SendMarksListener implements View.OnClickListener {

	public final TorvaNorListPage panel;

	public SendMarksListener(TorvaNorListPage panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		HashMap selected = new HashMap();
		int count;
		String content = "\n";
		for (Map.Entry holder : (Set<Map.Entry>) ((Map) panel
				.armyMap).entrySet()) {
			count = ((ItemData) holder.getValue()).count;
			// Zero-count entries are skipped, and the selected map holds the same ItemData
			// objects. For an item named A with count 3, the text gains "A*3" and a newline.
			if (count != 0) {
				selected.put(holder.getKey(), holder.getValue());
				content += ((ItemData) holder.getValue()).name + "*" +String.valueOf(count) + "\n";
			}
		}
		// With nothing selected, only the message is shown and no send listener is created.
		if (selected.size() == 0) {
			DialogHelper.showMessageRes(R.string.nv01s760, null);
		} else {
			DialogHelper
					.showSimpleMessage(
							String.format(
									panel.activity
											.getResources()
											.getString(R.string.nv01s761),
									content), new ConfirmSendListener(this,
									selected));
		}
	}

}
