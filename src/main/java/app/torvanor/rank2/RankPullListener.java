/*
 * Maps pull gestures on the rank list to paging: pulling up asks for the next page and pulling
 * down for the previous one. Each gesture moves the current page of the data object that matches
 * the page type. It then sends that object with the rank page as the listener for the answer.
 */
package app.torvanor.rank2;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;

/**
 * 排行榜拉动的响应类
 * 
 */
public class RankPullListener implements PullToRefreshBase.OnRefreshListener2<ListView>{

	public final TorvaNorRankPage page;
	
	public RankPullListener(TorvaNorRankPage page){
		this.page = page;
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The loading view shown here is hidden in TorvaNorRankPage.onCmmandFinished when 24001
		// or 24016 answers.
		GameActivity.GAME_ACT.showLoading();
		// For example, on page 3 a pull up sets page 4 and a pull down sets page 2 before the
		// request goes out. Which pulls are allowed is set by the page's updateRefreshMode.
		if(this.page.type == 0){
			this.page.rankData.setCurrentPage(this.page.rankData.currentPage + 1);
			GameProtocolUtil.getInstance().sendRequest(this.page, new int[]{24001});
		}else{
			this.page.influenceData.setCurrentPage(this.page.influenceData.currentPage + 1);
			GameProtocolUtil.getInstance().sendRequest(this.page, new int[]{24016});
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		GameActivity.GAME_ACT.showLoading();
		if(this.page.type == 0){
			this.page.rankData.setCurrentPage(this.page.rankData.currentPage - 1);
			GameProtocolUtil.getInstance().sendRequest(this.page, new int[]{24001});
		}else{
			this.page.influenceData.setCurrentPage(this.page.influenceData.currentPage - 1);
			GameProtocolUtil.getInstance().sendRequest(this.page, new int[]{24016});
		}
	}

}
