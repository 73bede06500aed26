/*
 * On a tap of a resource row, plays sound 0 and opens a ResourceInfoPanel shown through the page's
 * frame. The stored index is the row position the adapter passed in.
 */
package app.city.form;

import android.view.View;

import app.ui.util.SoundPlayer;

public class ResItemClickListener implements View.OnClickListener {
	public final ResourcePage.ResListAdapter adapter;
	public final int index;

	public ResItemClickListener(ResourcePage.ResListAdapter adapter, int resourceType) {
		this.adapter = adapter;
		this.index = resourceType;
	}

	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		ResourceInfoPanel panel = new ResourceInfoPanel(adapter.page.getTabHost(), index);
		adapter.page.frame.showWindow(panel);
	}
}
