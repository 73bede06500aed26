/*
 * When the bottom bar changes page, stores that page on the city page's shared data, shows loading
 * and sends a 24004 request with the page as listener. The page's onCmmandFinished hides loading
 * and rebinds the list.
 */
package app.ui.rank.city;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.command.player.CityRankData;
import app.ui.anim.PageBottomBar;

public class CityRankPageListener implements PageBottomBar.OnPageChangeListener {
	public final CityRankPage owner;
	
	public CityRankPageListener(CityRankPage owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onPageChanged(int currentPage)
	{
		CityRankData cityRankData = CityRankPage.getCityRankData(owner);
		cityRankData.setPage(currentPage);
		GameActivity.GAME_ACT.showLoading();
		GameProtocolUtil.getInstance().sendRequest(owner, new int[] {24004});
	}
}
