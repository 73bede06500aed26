/*
 * Pull-to-refresh handler that steps through pages of the panel's medal list. Each pull sets the
 * 12012 query from the page number in medalData and sends it with the panel as listener.
 */
package app.medal.manage;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import app.command.GameProtocolUtil;

public class PagingRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	public final MedalPage panel;
	
	public PagingRefreshListener(MedalPage panel) {
		this.panel = panel;
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> base) {
		// Pulling up asks for the next page; for example, current page 3 requests page 4.
		panel.medalData.setQuery((byte) 1,
				panel.medalId, panel.medalData.currentPage + 1);
		GameProtocolUtil.getInstance().sendRequest(panel, new int[] { 12012 });
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> base) {
		// Pulling down asks for the previous page; for example, current page 3 requests page 2.
		panel.medalData.setQuery((byte) 1,
				panel.medalId, panel.medalData.currentPage - 1);
		GameProtocolUtil.getInstance().sendRequest(panel, new int[] { 12012 });
	}
}
