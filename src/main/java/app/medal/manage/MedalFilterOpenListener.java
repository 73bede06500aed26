/*
 * On click, builds a MedalFilterView bound to the medal page and shows it through the page's
 * frame.
 */
package app.medal.manage;

import android.view.View;

public class MedalFilterOpenListener implements View.OnClickListener {

	public final MedalPage panel;
	
	public MedalFilterOpenListener(MedalPage panel) {
		this.panel = panel;
	}
	
	@Override
	public void onClick(View v) {
		MedalFilterView filterView = new MedalFilterView(panel.activity, panel);
		panel.frame.showWindow(filterView);
	}
}
