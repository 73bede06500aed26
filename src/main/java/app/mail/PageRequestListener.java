/*
 * Requests another page of mail when the page bar changes page. While the shared claiming flag is
 * set, the change is dropped; the flag stays set until the window handles the 9001 response. The
 * new page is stored in the list data under the shared current mail type before the request is
 * sent.
 */
package app.mail;

import static com.belleria.war2victory.activity.GameActivity.GAME_ACT;

import app.command.GameProtocolUtil;
import app.ui.anim.PageBottomBar;

public class PageRequestListener implements PageBottomBar.OnPageChangeListener {
	public final SystemMailWindow window;

	public PageRequestListener(SystemMailWindow systemMailWindow) {
		this.window = systemMailWindow;
	}

	@Override
	public void onPageChanged(int page) {
		if (SystemMailWindow.getMailState(window).claiming)
			return;

		SystemMailWindow.getMailState(window).claiming = true;

		GAME_ACT.showLoading();

		byte mailType = MailTabWindow.currentMailType;

		SystemMailWindow.getMailState(window).mailListData.setPage(
				mailType, page);
		GameProtocolUtil.getInstance().sendRequest(window, new int[] { 9001 });
	}

}
