/*
 * Fetches one player's info with protocol 24002. On resultCode 1 it opens PlayerInfoDialog for
 * that player over the given window, passing (byte) 3 as the second argument; any other result
 * ends in a toast.
 */
package game.ui.field.command;

import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.player.TargetPlayerInfo;
import app.city.rule.task.CommandBase;
import app.ui.window.BaseWindow;
import app.mail.PlayerInfoDialog;
import app.mainui.MainUi;

public class RequestMapInfoCommand extends CommandBase {
	public final long playerId;
	public final BaseWindow window;

	public RequestMapInfoCommand(long playerId, BaseWindow window) {
		this.playerId = playerId;
		this.window = window;
	}

	@Override
	public void execute() {
		activity.showLoading();
		TargetPlayerInfo protocol = (TargetPlayerInfo) GameProtocolUtil.getInstance().
				createProtocol(24002);
		// The player id is set on the 24002 protocol object before the request for that id is
		// sent.
		protocol.setPlayerId(playerId);
		commandManager.sendRequest(this, new int[]{24002});
	}

	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		if (cmd.commandId == 24002) {
			// The finished command is cast to TargetPlayerInfo so that its resultCode and
			// resultMessage can be read.
			TargetPlayerInfo info = (TargetPlayerInfo) cmd;
			activity.hidenLoading();
			if (info.resultCode == 1) {
				PlayerInfoDialog infoDialog = new PlayerInfoDialog(window, (byte) 3, playerId);
				activity.mGameWindowManager.showWindow(infoDialog);
			}else {
				// On failure the toast shows the protocol's resultMessage text.
				MainUi.getInstance().animToast.show(info.resultMessage);
			}

		}
	}
}
