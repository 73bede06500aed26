/*
 * Plays a click sound and asks the owner for the gold cost of its current carry entries. A cost
 * above 2,000,000,000 only shows a toast. Otherwise the cost appears in a confirm message whose
 * click handler, CureConfirmListener, sends the cure request with that cost.
 */
package app.ui.expedition;

import android.view.View;

import app.command.city.CarryEntry;
import app.ui.util.DialogHelper;
import app.ui.util.SoundPlayer;
import app.mainui.MainUi;

import com.belleria.war2victorylib.R;

import java.util.List;

/**
 * 金币治愈伤兵
 * 
 *
 */
public class CureGoldClickListener implements View.OnClickListener {

	public final HeadquartersDialog owner;
	
	public CureGoldClickListener(HeadquartersDialog t) {
		owner=t;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte)0);
		List<CarryEntry> listItems=owner.buildCarryEntries();
		StringBuilder sb = new StringBuilder();
		final long cureTotalGold = owner.calculateTransportCost(listItems);
		// The limit is inclusive: a cost of exactly 2,000,000,000 still reaches the confirm
		// message.
		if (cureTotalGold > (2000000000L)) {
			// 上限20亿
			String dialogTitle = String.format(
					HeadquartersDialog.getActivity(owner)
							.getString(R.string.too_match_gold_need), 20L);
			MainUi.getInstance().animToast.show(dialogTitle);
		} else {
			// 显示
			sb.append(HeadquartersDialog.getActivity(owner).getString(R.string.gold_cure_info));
			// The message is built as the info line, a newline, and then the formatted cost line.
			sb.append("\n");
			sb.append(String.format(HeadquartersDialog.getActivity(owner).getString(
					R.string.S10770), cureTotalGold));
			DialogHelper.showSimpleMessage(sb.toString(), new CureConfirmListener(this,cureTotalGold));
		}
	}

}
