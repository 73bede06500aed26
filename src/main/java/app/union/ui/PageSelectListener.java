/*
 * Page-bar listener that sets the owner's currentPage to the chosen index minus one (index 1 gives
 * page 0), calls showLoading, and refreshes the list 300 ms later.
 */
package app.union.ui;

import android.os.Handler;

import app.ui.anim.PageBottomBar;

import com.belleria.war2victory.activity.GameActivity;

/*
 * 页数改变的监听器
 */
public class PageSelectListener implements PageBottomBar.OnPageChangeListener {

	public final TorvaNorListPage owner;
	
	public PageSelectListener(TorvaNorListPage owner) {
		this.owner = owner;
	}
	
	@Override
	public void onPageChanged(int index) {
		owner.currentPage = index - 1;
		GameActivity.GAME_ACT.showLoading();
		new Handler().postDelayed(new PageSelectRunnable(this), 300);
	}

}
