/*
 * Shows or hides the two arrow tips as the tab strip scrolls. The first tip is animated and
 * visible once scrollY is above 0. The second is shown while scrollY is below the strip's scroll
 * range.
 */
package app.share.coordinate;

import android.view.View;

import com.belleria.framework.view.GameVerticalScrollView;

public class TabScrollListener implements GameVerticalScrollView.OnScrollListener {
	
	public final TabPanel panel;

	public TabScrollListener(TabPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onScroll(int scrollY) {
		
		if (scrollY <= 0) {
			TabPanel.getLeftTip(panel).clearAnimation();
			TabPanel.getLeftTip(panel).setVisibility(View.INVISIBLE);
		} else {
			TabPanel.getLeftTip(panel).startAnimation(TabPanel.getTipAnimation(panel));
			TabPanel.getLeftTip(panel).setVisibility(View.VISIBLE);
		}

		// The range is the strip's height minus the scroll view's height. For example, a 900 px
		// strip in a 600 px view gives 300, so scrollY 300 hides the second tip.
		if (scrollY >= TabPanel.getTabWidgetLayout(panel).getHeight() - TabPanel.getScrollView(panel).getMeasuredHeight()) {
			TabPanel.getRightTip(panel).clearAnimation();
			TabPanel.getRightTip(panel).setVisibility(View.INVISIBLE);
		} else {
			TabPanel.getRightTip(panel).startAnimation(TabPanel.getTipAnimation(panel));
			TabPanel.getRightTip(panel).setVisibility(View.VISIBLE);
		}
	}
	
}
