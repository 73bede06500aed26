/*
 * Bottom-bar page listener: it sets PresentFragment's gift data page to the chosen index, shows
 * loading and sends request 5051 with the fragment as listener.
 */
package app.union.ui;

import app.command.GameProtocolUtil;
import app.ui.anim.PageBottomBar;
import com.belleria.war2victory.activity.GameActivity;

public class PageSelectCallback implements PageBottomBar.OnPageChangeListener {

	public final PresentFragment owner;

	public PageSelectCallback(PresentFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPageChanged(int index) {
		PresentFragment.getGiftData(owner).setPage(index);

		GameActivity.GAME_ACT.showLoading();
		GameProtocolUtil.getInstance().sendRequest(owner,
				new int[] {5051});
	}
}
