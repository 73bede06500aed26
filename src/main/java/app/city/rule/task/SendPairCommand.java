/*
 * Sends mail request 9004 built from data's name and icon, then 9001. The 9001 reply hides
 * loading, returns to the root window and shows a toast.
 */
package app.city.rule.task;

import com.belleria.war2victorylib.R;

import app.city.rule.model.ArmyInfo;
import app.command.BaseCommand;
import app.command.mail.MailSendRequest;
import app.mainui.MainUi;

public class SendPairCommand extends CommandBase {

	/**
	 * Only name and icon are read from it.
	 */
	public final ArmyInfo data;
	public SendPairCommand(ArmyInfo data) {
		this.data = data;
	}
	@Override
	public void execute() {
		super.execute();
		MailSendRequest cmm = (MailSendRequest)commandManager.createProtocol(9004);
		cmm.send("", (byte) 1, data.name , data.icon);
		commandManager.sendRequest(this , new int[]{9004});
	}
	
	@Override
	public void onCmmandFinished(BaseCommand command) {
		switch (command.commandId) {
		case 9004:
			// 9001 follows 9004, so it runs only after the mail request has finished.
			commandManager.sendRequest(this , new int[]{9001});
			break;
		case 9001:
			activity.hidenLoading();
			windowManager.goToRoot();
			MainUi.getInstance().animToast.show(R.string.S10051);
			break;
		}
	}
}
