/*
 * Opens the detail of one intelligence warning. It logs the warning's content URL, marks the troop
 * entry at the stored index as read in the 20002 expedition data, then starts a city detail task
 * with the warning, its URL, its request id and the report page's tab host as parent.
 */
package app.battle.intelligence;

import android.view.View;

import app.army.data.ArmyArgs;
import app.task.queue.action.CityDetailTask;
import app.command.GameProtocolUtil;
import app.command.army.ExpeditionCommandData;
import app.command.intel.IntelItem;
import app.ui.util.Logger;
import app.ui.util.SoundPlayer;

public class WarningInfoClickListener implements View.OnClickListener {
	public final IntelItem warning;
	public final int index;
	public final IntelligenceReportPage.ReportAdapter adapter;

	public WarningInfoClickListener(IntelligenceReportPage.ReportAdapter adapter, IntelItem warning, int index) {
		this.adapter = adapter;
		this.warning = warning;
		this.index = index;
	}
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		Logger.log("IntelligenceDialog","warningInfo.itemContentURL==========" + warning.contentUrl);
		ExpeditionCommandData data = (ExpeditionCommandData) GameProtocolUtil.getInstance().createProtocol(20002);
		// The read flag is set before the task starts, so the entry stays marked read whatever the
		// detail task does later.
		data.troops.get(index).read = 1;
		ArmyArgs args = new ArmyArgs();
		args.contentUrl = warning.contentUrl;
		args.requestId = warning.requestId;
		args.item = warning;
		args.parent = adapter.page.getTabHost();
		new CityDetailTask(args).execute();
	}
}
