/*
 * Pull-to-refresh listener that moves through pages of PresentFragment's gift data and reloads
 * them with request 5051, with the fragment as listener.
 */
package app.union.ui;

import android.widget.ListView;

import app.command.GameProtocolUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belleria.war2victory.activity.GameActivity;

public class MemberRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	public final PresentFragment owner;

	public MemberRefreshListener(PresentFragment owner) {
		this.owner = owner;
	}

	/**
	 * onPullUpToRefresh moves one page forward and onPullDownToRefresh one page back; each sets the page first, then shows loading
	 * and requests 5051.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is changed before the request is sent; for example, page 3 becomes 4 here and 2
		// on a pull down.
		PresentFragment.getGiftData(owner).setPage(
				PresentFragment.getGiftData(owner).page + 1);

		GameActivity.GAME_ACT.showLoading();
		GameProtocolUtil.getInstance().sendRequest(owner,
				new int[] {5051});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		PresentFragment.getGiftData(owner).setPage(
				PresentFragment.getGiftData(owner).page - 1);

		GameActivity.GAME_ACT.showLoading();
		GameProtocolUtil.getInstance().sendRequest(owner,
				new int[] {5051});
	}
}
