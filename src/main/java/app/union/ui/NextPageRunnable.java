/*
 * Runs after the pull-up delay: calls hidenLoading, then has the list page update its pull mode
 * and refresh its list.
 */
package app.union.ui;

import com.belleria.war2victory.activity.GameActivity;

/*
 * 切换到下页
 */
public class NextPageRunnable implements Runnable {
	
	public final PageRefreshListener listener;
	
	public NextPageRunnable(PageRefreshListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		GameActivity.GAME_ACT.hidenLoading();
		listener.owner.updatePullMode();
		listener.owner.refreshList();
	}
	
}
