/*
 * Runs troop command 3 after the click sound. When the report page is in mode 1, the task also
 * gets the page's range start and end; in any other mode it gets only the tab host.
 */
package app.battle.intelligence;

import android.view.View;

import app.task.queue.action.TroopCommandTask;
import app.ui.util.SoundPlayer;

public class MoveOrderClickListener implements View.OnClickListener {
	public final IntelligenceReportPage page;

	public MoveOrderClickListener(IntelligenceReportPage page) {
		this.page = page;
	}
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		(IntelligenceReportPage.getMode(page) != 1 ?
				new TroopCommandTask((byte) 3, page.getTabHost()) :
				new TroopCommandTask((byte) 3,
						IntelligenceReportPage.getRangeStart(page), IntelligenceReportPage.getRangeEnd(page), page.getTabHost())).execute();
	}

}
