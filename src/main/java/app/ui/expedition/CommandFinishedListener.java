/*
 * Command callback for the expedition panel. When command 11027 finishes, it opens an ActionMenu
 * for the owner and hides the loading indicator; any other command id is ignored.
 */
package app.ui.expedition;

import com.belleria.war2victory.activity.GameActivity;

import app.command.BaseCommand;
import app.command.CommandListener;

public class CommandFinishedListener implements CommandListener {

	public final ExpeditionPanel owner;

	public CommandFinishedListener(ExpeditionPanel owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onCmmandFinished(BaseCommand command) {
		if (command.commandId == 11027)
		{
			ActionMenu window = new ActionMenu(owner ,owner);
			owner.activity.mGameWindowManager.showWindow(window);
			GameActivity.GAME_ACT.hidenLoading();
		}
	}

}
