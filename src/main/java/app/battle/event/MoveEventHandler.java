/*
 * Turns two message types into server requests and handles their replies. send records the type in
 * currentCmd, keeps the message in pendingReq or pendingAck and sends one command.
 * onCmmandFinished, called as each command completes, then checks the result. It either opens a
 * pay-confirmation dialog, shows a toast or chains a request for 2027 and 2026. The 2026 reply
 * closes the current window and picks its toast from currentCmd and the kept message, so a later
 * send replaces the state of an unfinished flow.
 */
package app.battle.event;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.game.message.ResourceProducer;
import app.army.data.Message;
import app.army.data.MessageSender;
import app.battle.message.data.MoveAck;
import app.army.data.MoveRequest;
import alert.AlertManager;
import app.mainui.MainUi;
import app.share.coordinate.PayConfirmDialog;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.city.MoveRequestProtocol;
import app.command.item.TroopResponse;
import app.ui.util.UiHelper;

public class MoveEventHandler implements CommandListener, MessageSender, EventHandler {

	/**
	 * Type of the last message passed to send. The 8019 handler uses it to drop replies that do
	 * not belong to a type 37 send, and the 2026 handler uses it to pick its final message.
	 */
	public int currentCmd;
	
	public MoveRequest pendingReq;
	
	public MoveAck pendingAck;
	
	@Override
	public void send(Message m) {
		
		currentCmd = m.getType();
		
		switch (currentCmd) {
		// Type 37 sends command 8019 with the request's troop. The loading indicator stays up
		// until one of the reply branches hides it.
		case 37:
		{
			pendingReq = (MoveRequest) m;
			TroopResponse p = (TroopResponse) GameProtocolUtil.getInstance().createProtocol(8019);
			p.setParams(pendingReq.troop);
			GameActivity.GAME_ACT.showLoading();
			GameProtocolUtil.getInstance().sendRequest(this, new int[]{8019});
		}
			break;
		// Type 38 sends command 2020 with the ack's type, which the 2026 handler reads again to
		// choose its toast.
		case 38:
		{
			pendingAck = (MoveAck) m;
			MoveRequestProtocol p = (MoveRequestProtocol) GameProtocolUtil.getInstance().createProtocol(2020);
			p.setParams(pendingAck.type);
			GameActivity.GAME_ACT.showLoading();
			GameProtocolUtil.getInstance().sendRequest(this, new int[]{2020});
		}
			break;
		}
	}

	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		
		switch (cmd.commandId) {
		case 8019:
		{
			TroopResponse troop = (TroopResponse) cmd;
			if (currentCmd != 37) {
				return;
			}
			int result = troop.resultCode;
			// -2: the player has to pay first
			if (result == -2) {
				GameActivity.GAME_ACT.hidenLoading();
				GameActivity activity = GameActivity.GAME_ACT;
				AlertManager.show(activity, new PayConfirmDialog(activity));
				return;
			}
			
			// Success with status 1 cancels the troop's queued entry and refreshes through 2027
			// and 2026, leaving the loader for the 2026 handler. Results -1 and 1 with any other
			// status end here with the server message, and other results show nothing.
			if (result == 1 && troop.status == 1) {
				UiHelper.cancelQueuedEntry(pendingReq.troop);
				GameProtocolUtil.getInstance().sendRequest(this, new int[]{2027, 2026});
				return;
			}
			
			if (result == -1 || result == 1) {
				GameActivity.GAME_ACT.hidenLoading();
				MainUi.getInstance().animToast.show(troop.resultMessage);
			}
		}
			break;
		case 2020:
		{
			BaseCommand response = (MoveRequestProtocol) cmd;
			int result = response.resultCode;
			if (result == -1) {
				GameActivity.GAME_ACT.hidenLoading();
				MainUi.getInstance().animToast.show(response.resultMessage);
			} else if (result == 1) {
				// On success the flow continues through 2027 and 2026; results other than -1 and 1
				// leave the loader shown.
				GameProtocolUtil.getInstance().sendRequest(this, new int[]{2027, 2026});
			}
		}
			break;
		case 2026:
		{
			// Resources are reloaded before value 5 is read below, and again after the switch.
			ResourceProducer.getInstance().reload();
			switch (currentCmd) {
			case 37:
			{
				GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
				TroopResponse response = (TroopResponse) GameProtocolUtil.getInstance().createProtocol(8019);
				// The number shown is resource value 5 minus the duration, for example 20 - 3
				// gives 17.
				int exec = (int) ResourceProducer.getInstance().getValue(5) - response.duration;
				String msg = String.format(GameActivity.GAME_ACT.getResources().getText(R.string.S10049).toString(), exec);

				GameActivity.GAME_ACT.hidenLoading();
                MainUi.getInstance().animToast.show(msg);
			}
				break;
			case 38:
			{
				GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
				GameActivity.GAME_ACT.hidenLoading();
				if (cmd.resultCode == 1) {
					// Type 1 shows a fixed string. Type 2 formats pendingAck.count into the
					// string, so a count of 3 appears as 3. Any other type, or a result other than
					// 1, shows nothing after the loader is hidden.
					if (pendingAck.type == 1) {
                      MainUi.getInstance().animToast.show(R.string.S09672);
					}else if (pendingAck.type == 2) {
						String default_msg = GameActivity.GAME_ACT.getResources().getText(R.string.S10049).toString();
						String toast_msg = String.format(default_msg, pendingAck.count);
                      MainUi.getInstance().animToast.show(toast_msg);
					}
				}
			}
				break;
			}
			ResourceProducer.getInstance().reload();
		}
			break;
		}
	}

}
