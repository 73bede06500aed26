/*
 * Applies the result of command 5042 to the apply page. It calls hidenLoading, sets applyEnabled
 * only when state is 1 and syncs the toggle to it. It ignores any other command id.
 */
package app.union.ui;

import app.command.BaseCommand;
import app.command.CommandListener;

import com.belleria.war2victory.activity.GameActivity;

/*
 * 申请开关的结果回调
 */
public class ToggleResultCallback implements CommandListener {

	public final UnionApplyPage owner;
	public final byte state;
	
	public ToggleResultCallback(UnionApplyPage owner, byte state) {
		this.owner = owner;
		this.state = state;
	}
	
	@Override
	public void onCmmandFinished(BaseCommand command) {
		switch(command.commandId) {
		case 5042:
			GameActivity.GAME_ACT.hidenLoading();
			owner.applyEnabled = state == 1;
			owner.applyToggle.setChecked(owner.applyEnabled);
			break;
		}
	}

}
