/*
 * Handles a page picked in the bottom bar by setting that page on the page's AttackResponse,
 * showing the loading indicator and sending command 24015. TorvaNorRankPage.onCmmandFinished
 * handles the answer.
 */
package app.rank.torvanor;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.ui.anim.PageBottomBar;

public class TorvaNorPageListener implements PageBottomBar.OnPageChangeListener {
	public final TorvaNorRankPage page;

	public TorvaNorPageListener(TorvaNorRankPage page) {
		this.page = page;
	}

	@Override
	public void onPageChanged(int toPage) {
		TorvaNorRankPage.getRankInfo(page).setPage(toPage);
		GameActivity.GAME_ACT.showLoading();
		GameProtocolUtil.getInstance().sendRequest(page, new int[] { 24015 });
	}
}
