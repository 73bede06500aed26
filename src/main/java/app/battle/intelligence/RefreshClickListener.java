/*
 * A tap plays the click sound and puts the detail page's adapter into edit mode. If there is no
 * adapter yet, nothing else happens.
 */
package app.battle.intelligence;

import android.view.View;

import app.ui.util.SoundPlayer;

public class RefreshClickListener implements View.OnClickListener {
	public final IntelligenceDetailPage page;

	public RefreshClickListener(IntelligenceDetailPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		if (page.adapter != null) {
			page.adapter.enterEditMode();
		}
	}

}
