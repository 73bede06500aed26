/*
 * Plays sound 0 on a click of the officer list's refresh button, then asks that list view to
 * reload through flushList.
 */
package officer.ui;

import android.view.View;

import app.ui.util.SoundPlayer;

/**
 * 刷新按钮
 */
public class FlushClickListener implements android.view.View.OnClickListener {

	public final OfficerListView page;

	public FlushClickListener(OfficerListView page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		page.flushList();
	}

}
