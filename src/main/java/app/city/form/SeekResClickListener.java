/*
 * On a tap of the page's seek button, plays sound 0 and opens a ResShareWindow of share type 0,
 * whose seek bars are capped by resource limits.
 */
package app.city.form;

import android.view.View;

import app.ui.util.SoundPlayer;

public class SeekResClickListener implements View.OnClickListener {
	public final ResourcePage page;

	public SeekResClickListener(ResourcePage page) {
		this.page = page;
	}

	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		ResShareWindow dialog = null;
		dialog = new ResShareWindow(page.activity, page.getTabHost(), (byte) 0);
		page.activity.mGameWindowManager.showWindow(dialog);
	}
}
