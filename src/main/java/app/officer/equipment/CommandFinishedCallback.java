/*
 * Completes the slot-click request: it hides the loading indicator and opens an equipment list
 * page built from the clicking listener's state.
 */
package app.officer.equipment;

import com.belleria.war2victory.activity.GameActivity;

import app.command.BaseCommand;
import app.command.CommandListener;

public class CommandFinishedCallback implements CommandListener {

	public final ReplyClickListener source;
	public CommandFinishedCallback(ReplyClickListener source) {
		this.source = source;
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		GameActivity.GAME_ACT.hidenLoading();
		// The reply type is narrowed to byte here, so an int outside the byte range wraps around.
		SlotEquipmentListPage page  = new SlotEquipmentListPage(source.owner.detail, (byte) source.replyType, source.owner.getTabHost());
		source.owner.activity2.mGameWindowManager.showWindow(page);
	}

}
