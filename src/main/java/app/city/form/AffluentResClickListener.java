/*
 * On a tap of the page's affluent button, plays sound 0 and then opens a ResShareWindow of share
 * type 1 over the page's tab host.
 */
package app.city.form;

import android.view.View;

import app.ui.util.SoundPlayer;

public class AffluentResClickListener implements View.OnClickListener {
	public final ResourcePage page;

	public AffluentResClickListener(ResourcePage page) {
		this.page = page;
	}

	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		ResShareWindow dialog = null;
		dialog = new ResShareWindow(page.activity, page.getTabHost(), (byte) 1);
		page.activity.mGameWindowManager.showWindow(dialog);
	}
}
