/*
 * Handles a page choice on the bottom bar. It shows the loading indicator and asks MoveListRequest
 * for that page, passing the same arguments 2 and 10 that the pull listener sends.
 */
package app.bravito;

import com.belleria.war2victory.activity.GameActivity;

import app.ui.anim.PageBottomBar;

/**
 * 选择
 *
 */
public class PageSelectListener implements PageBottomBar.OnPageChangeListener {
	public final ArmyInfoPage page;
	
	public PageSelectListener(ArmyInfoPage page) {
		this.page = page;
	}

	@Override
	public void onPageChanged(int newPage) {
		GameActivity.GAME_ACT.showLoading();
		MoveListRequest request = new MoveListRequest(GameActivity.GAME_ACT,page);
		request.fetchPage((byte) 2,
				(byte) 10, newPage);	
	}
}
