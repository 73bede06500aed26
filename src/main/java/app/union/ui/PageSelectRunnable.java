/*
 * Delayed step after a page-bar pick: calls hidenLoading, then updates the owner page's pull mode
 * and refreshes its list.
 */
package app.union.ui;

import com.belleria.war2victory.activity.GameActivity;

/*
 * 进行分页选择
 */
public class PageSelectRunnable implements Runnable {
	
	public final PageSelectListener listener;
	
	public PageSelectRunnable(PageSelectListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		GameActivity.GAME_ACT.hidenLoading();
		listener.owner.updatePullMode();
		listener.owner.refreshList();
	}
	
}
