/*
 * Turns a page picked in the bottom bar into a server request for that page, with the rank page
 * itself as the listener for the answer.
 */
package app.torvanor.rank2;

import com.belleria.war2victory.activity.GameActivity;

import app.ui.anim.PageBottomBar;
import app.command.GameProtocolUtil;

/**
 * 切换页数触发，
 * 
 */
public class PageSelectListener implements PageBottomBar.OnPageChangeListener{
	
	public final TorvaNorRankPage page;
	
	public PageSelectListener(TorvaNorRankPage page){
		this.page = page;
	}
	
	@Override
	public void onPageChanged(final int pageIndex) {
		GameActivity.GAME_ACT.showLoading();
		// Type 0 pages rankData through request 24001; any other type pages influenceData through
		// 24016.
		if(this.page.type == 0){
			this.page.rankData.setCurrentPage(pageIndex);
			GameProtocolUtil.getInstance().sendRequest(this.page, new int[]{24001});
		}else{
			this.page.influenceData.setCurrentPage(pageIndex);
			GameProtocolUtil.getInstance().sendRequest(this.page, new int[]{24016});
		}
	}

}
