/*
 * Applies the same tip rules as TabScrollListener once, reading the scroll view's current scrollY.
 * It is run from build's delayed post, so the tips match the starting position.
 */
package app.share.coordinate;

import android.view.View;

public class TabScrollRunnable implements Runnable {
	
	public final TabPanel panel;

	public TabScrollRunnable(TabPanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		if (TabPanel.getScrollView(panel).getScrollY() <= 0) {
			TabPanel.getLeftTip(panel).clearAnimation();
			TabPanel.getLeftTip(panel).setVisibility(View.INVISIBLE);
		} else {
			TabPanel.getLeftTip(panel).startAnimation(TabPanel.getTipAnimation(panel));
			TabPanel.getLeftTip(panel).setVisibility(View.VISIBLE);
		}

		// When the strip fits, for example a height of 400 in a 600 view, the bound is -200, so
		// any scrollY hides the second tip.
		if (TabPanel.getScrollView(panel).getScrollY() >= TabPanel.getTabWidgetLayout(panel).getHeight() - TabPanel.getScrollView(panel).getMeasuredHeight()) {
			TabPanel.getRightTip(panel).clearAnimation();
			TabPanel.getRightTip(panel).setVisibility(View.INVISIBLE);
		} else {
			TabPanel.getRightTip(panel).startAnimation(TabPanel.getTipAnimation(panel));
			TabPanel.getRightTip(panel).setVisibility(View.VISIBLE);
		}
	}
	
}
