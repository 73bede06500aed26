/*
 * Completes a chat sender tap. When the battle-info command finishes with result code 1, it
 * dismisses the current alert and asks the panel's scene to show chat messages; any other code
 * does nothing.
 */
package app.share.coordinate;

import alert.AlertManager;
import app.command.BaseCommand;
import app.command.CommandListener;

public class ChatRefreshListener implements CommandListener {
	
	public final ChatMessageClickListener clickListener;
	
	public ChatRefreshListener(ChatMessageClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public void onCmmandFinished(BaseCommand command) {
		if (command.resultCode == 1) {
			AlertManager.dismiss();
			clickListener.adapter.panel.scene.showChatMessage();
		}
	}
	
}
