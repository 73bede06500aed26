/*
 * Handles a click by playing sound 0 and executing a ShareReportCommand. The command's report has
 * empty content, count 0, type 3, and the time read from protocol object 20011. The IntelDialog
 * passed to the constructor is stored as page.
 */
package app.battle.intelligence;

import android.view.View;

import app.command.GameProtocolUtil;
import app.command.army.BuildingConfig;
import app.voice.command.ShareReportCommand;
import app.voice.data.ShareReportData;
import app.ui.util.SoundPlayer;

public class SendRequestClickListener implements View.OnClickListener {
	public final IntelDialog page;

	public SendRequestClickListener(IntelDialog page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		BuildingConfig config = (BuildingConfig) GameProtocolUtil.getInstance()
				.createProtocol(20011);
		ShareReportData report = new ShareReportData();
		report.content = "";
		// The time comes from the current 20011 object when the click happens, not from the moment
		// the listener was created.
		report.time = config.time;
		report.count = 0;
		report.type = 3;
		ShareReportCommand command = new ShareReportCommand(report);
		command.execute();
	}
}
