/*
 * Pull-to-refresh listener that pages the owner's list. Pulling up moves currentPage forward by
 * one and pulling down moves it back by one. Either way it calls showLoading and posts a runnable
 * that refreshes the list 300 ms later.
 */
package app.union.ui;

import android.os.Handler;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belleria.war2victory.activity.GameActivity;

/*
 * 分页刷新的监听器
 */
public class PageRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	public final TorvaNorListPage owner;
	
	public PageRefreshListener(TorvaNorListPage owner) {
		this.owner = owner;
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page index is stored before the delayed runnable runs, so its updatePullMode and
		// refreshList calls see the new page (page 2 becomes 3).
		owner.currentPage = owner.currentPage + 1;
		GameActivity.GAME_ACT.showLoading();
		// The no-argument Handler posts to the calling thread's Looper, so the runnable runs on
		// that same thread.
		new Handler().postDelayed(new NextPageRunnable(this), 300);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		owner.currentPage = owner.currentPage - 1;
		GameActivity.GAME_ACT.showLoading();
		new Handler().postDelayed(new PrevPageRunnable(this), 300);
	}

}
