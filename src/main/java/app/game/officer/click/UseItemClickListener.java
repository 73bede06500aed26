/*
 * Listener for the dialog shown on an 11018 result of 2. It shows loading and resends 11018 with
 * the handler's stored item id and flag 1, so the reply returns to that ItemSpeedupHandler's
 * onCmmandFinished.
 */
package app.game.officer.click;

import android.view.View;

import app.command.GameProtocolUtil;
import app.command.officer.UseItemCommand;
import com.belleria.war2victory.activity.GameActivity;

public class UseItemClickListener implements View.OnClickListener {
	
	public final ItemSpeedupHandler owner;
	
	public UseItemClickListener(ItemSpeedupHandler own) {
		owner = own;
	}
	
	@Override
	public void onClick(View v) {
		GameActivity.GAME_ACT.showLoading();
		UseItemCommand command = (UseItemCommand)GameProtocolUtil.getInstance().createProtocol(11018);
		command.prepare(ItemSpeedupHandler.getItemId(owner), (byte)1);
		GameProtocolUtil.getInstance().sendRequest(owner, new int[]{11018});
	}
}
