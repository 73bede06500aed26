/*
 * Plays sound 1 and moves the filter grid selection to the tapped cell's index through the page's
 * selectType, which also redraws the grid.
 */
package app.ui.bourse;

import android.view.View;

import app.ui.util.SoundPlayer;

public class FilterItemClickListener implements View.OnClickListener {
	public final BourseFilterPage.FilterGridAdapter adapterOuter;
	public final int index;

	public FilterItemClickListener(BourseFilterPage.FilterGridAdapter adapterOuter,int index) {
		this.adapterOuter=adapterOuter;
		this.index=index;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 1);
		this.adapterOuter.page.selectType(index);
	}

}
