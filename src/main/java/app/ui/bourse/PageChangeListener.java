/*
 * Turns pull gestures on the buy list into page requests. Pulling up asks for buyData.page + 1 and
 * pulling down for buyData.page - 1, each with the union, seller, type and message filters the
 * owner holds. BuyListPage.onShow decides which directions are enabled.
 */
package app.ui.bourse;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PageChangeListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	public final BuyListPage page;

	public PageChangeListener(BuyListPage page) {
		this.page = page;
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// 下一页
		this.page.getOwner().requestBourse(this.page.getOwner().flagTwo,
				this.page.getOwner().flagOne, this.page.getBuyData().page + 1, this.page.getOwner()
						.selectedType, this.page.getOwner().message);
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// 上一页
		this.page.getOwner().requestBourse(this.page.getOwner().flagTwo,
				this.page.getOwner().flagOne, this.page.getBuyData().page - 1, this.page.getOwner()
						.selectedType, this.page.getOwner().message);
	}
}
