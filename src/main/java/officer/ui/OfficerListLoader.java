/*
 * Loads the buff list and then opens the military school window. execute sets type 13 on protocol
 * 8007 and requests 1005 and 8007 together. When 8007 finishes, it hides the loading indicator,
 * sorts the buffs by rank in ascending order, and shows a new MilitarySchoolWindow whose parent is
 * the stored window. Any other completed id, 1005 included, is ignored.
 */
package officer.ui;

import com.belleria.war2victorylib.R;

import app.city.rule.task.CommandBase;
import app.ui.window.BaseWindow;
import app.command.BaseCommand;
import app.command.buff.BuffData;
import app.command.buff.BuffDataList;

import java.util.Collections;
import java.util.Comparator;

public class OfficerListLoader extends CommandBase {

	public BaseWindow window;

	public OfficerListLoader(BaseWindow window) {
		this.window = window;
	}

	@Override
	public void execute() {
		super.execute();
		((BuffDataList) commandManager.createProtocol(8007)).setType(13);
		commandManager.sendRequest(this, new int[] { 1005, 8007 });
	}

	@Override
	public void onCmmandFinished(BaseCommand baseCommand) {
		int commandId = baseCommand.commandId;
		switch (commandId) {
		case 8007:
			activity.hidenLoading();

			// 排序
			BuffDataList bufflist = (BuffDataList) baseCommand;
			// Sorting in place changes the shared list that MilitarySchoolWindow reads next, so
			// its entries appear in rank order.
			Collections.sort(bufflist.getBuffs(), new OfficerRankComparator());

			MilitarySchoolWindow page = new MilitarySchoolWindow(activity.getString(R.string.nv01s663), window);
			windowManager.showWindow(page);
			break;
		}
	}

	/**
	 * Orders buffs by rank from low to high; for example, ranks 3, 1, 2 become 1, 2, 3.
	 * Collections.sort is stable, so equal ranks keep their relative order.
	 */
	class OfficerRankComparator implements Comparator<BuffData> {
		@Override
		public int compare(BuffData first, BuffData second) {
			int rank0 = first.rank;
			int rank1 = second.rank;
			return rank0 > rank1 ? 1 : ((rank0 < rank1) ? -1 : 0);
		}
	}

}
