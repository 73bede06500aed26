/*
 * Handles replies to commands 3014 and 3008. A 3014 reply with result code 1 sends 2003 and 3008
 * using this same listener. The later 3008 reply reshows the owner and hides the loading view. Any
 * other 3014 result hides loading and shows the server's message as a toast.
 */
package app.ui.expedition;

import com.belleria.war2victory.activity.GameActivity;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.mainui.MainUi;

/**
 * 出征校验与刷新命令的回调
 * 
 *
 */
public class ExpeditionCommandListener implements CommandListener{
	public final HeadquartersDialog owner;
	public ExpeditionCommandListener(HeadquartersDialog t) {
		owner=t;
	}
	@Override
	public void onCmmandFinished(BaseCommand command) {
		// Replies with other ids, including 2003, fall through both branches and are ignored.
		if(command.commandId == 3008){
			owner.onShow();
			GameActivity.GAME_ACT.hidenLoading();
		}else if(command.commandId == 3014){
			if(command.resultCode == 1){
				final int [] showCommand = {
						2003,
						3008, };
				GameProtocolUtil.getInstance().sendRequest(
						this,
						showCommand);
			}
			else{
				GameActivity.GAME_ACT.hidenLoading();
				MainUi.getInstance().animToast.show(command.resultMessage);
			}
		}
	}
}
