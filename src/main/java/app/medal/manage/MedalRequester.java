/*
 * Starts a medal list load: it sets the 12012 query to the given tab type, player and page, then
 * sends 11002 through a MedalCommandChain. The 12012 request is sent only after the 11027 and
 * 12005 steps, and its reply goes to next.
 */
package app.medal.manage;

import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.treasure.MedalListResponse;
public class MedalRequester {

	public static final void sendMedalRequest(byte tabType, long playerId,
			int page, CommandListener next) {
		MedalListResponse medalQuery = (MedalListResponse) GameProtocolUtil
				.getInstance().createProtocol(
						12012);
		medalQuery.setQuery(tabType, playerId, page);
		GameProtocolUtil.getInstance().sendRequest(new MedalCommandChain(next),
				new int[] { 11002 });
	}
}
