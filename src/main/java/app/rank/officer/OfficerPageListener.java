/*
 * Handles a page picked in the bottom bar. It stores the target page and current rankType through
 * requestPage, shows the loading indicator and sends command 24006. The page's onCmmandFinished
 * handles the result.
 */
package app.rank.officer;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.ui.anim.PageBottomBar;

public class OfficerPageListener implements PageBottomBar.OnPageChangeListener {
	public final OfficerRankDetailPage page;

	public OfficerPageListener(OfficerRankDetailPage page) {
		this.page = page;
	}

	@Override
	public void onPageChanged(int toPage) {
		OfficerRankDetailPage.getOfficerInfo(page).requestPage(toPage, OfficerRankDetailPage.getOfficerInfo(page).rankType);
		GameActivity.GAME_ACT.showLoading();
		GameProtocolUtil.getInstance().sendRequest(page, new int[] { 24006 });
	}
}
