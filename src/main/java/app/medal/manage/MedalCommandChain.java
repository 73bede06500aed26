/*
 * Chains requests in a fixed order: a 11002 reply sends 11027, a 11027 reply sends 12005, and a
 * 12005 reply sends 12012. The chain stays the listener until the last step.
 */
package app.medal.manage;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;

public final class MedalCommandChain implements CommandListener {

	public final CommandListener nextCallback;
	
	public MedalCommandChain(CommandListener callback) {
		nextCallback = callback;
	}

	@Override
	public void onCmmandFinished(BaseCommand result) {
		switch (result.commandId) {
		case 11002:
			GameProtocolUtil.getInstance().sendRequest(this, new int[] { 11027 });
			break;
		case 11027:
			GameProtocolUtil.getInstance().sendRequest(this, new int[] { 12005 });
			break;
		case 12005:
			// Only the final 12012 reply goes to the wrapped listener, so it never sees the
			// earlier steps. Replies with any other id are dropped.
			GameProtocolUtil.getInstance().sendRequest(nextCallback, new int[] { 12012 });
			break;
		}
	}
}
