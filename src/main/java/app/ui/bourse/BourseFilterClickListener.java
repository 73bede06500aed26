/*
 * Opens the filter window for the buy list, seeding it with the owning tab page's selectedType,
 * flagTwo (union) and flagOne (seller) so earlier choices reappear checked.
 */
package app.ui.bourse;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.ui.util.SoundPlayer;

public class BourseFilterClickListener implements View.OnClickListener {
	public final BuyListPage page;

	public BourseFilterClickListener(BuyListPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		// The owner is passed as parent because BourseFilterPage casts its parent to
		// BourseTabPage.
		BourseFilterPage page = new BourseFilterPage(this.page.getOwner(),
				this.page.getOwner().selectedType,
				this.page.getOwner().flagTwo, this.page.getOwner().flagOne);
		GameActivity.GAME_ACT.mGameWindowManager.showWindow(page);
	}

}
