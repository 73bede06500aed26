/*
 * Runnable that recomputes the two scroll hint tips of a TabWindow from the scroll view's current
 * offset, for the vertical or horizontal strip according to TabWindow.isVertical. It uses the same
 * visibility rules as the two scroll listeners, but it reads the position itself instead of
 * receiving it in a scroll event.
 */
package app.ui.window;

import android.view.View;

public class ScrollStateUpdater implements Runnable {
    public final TabWindow tabHost;

    public ScrollStateUpdater(TabWindow host) {
        tabHost = host;
    }

    @Override
    public void run() {
        if (TabWindow.isVertical(tabHost)) {
            // In vertical mode the left tip marks the top edge: it hides at scrollY 0 and shows
            // with the shared tip animation once the strip has scrolled down.
            if (TabWindow.getVerticalScroll(tabHost).getScrollY() <= 0) {
                TabWindow.getLeftTip(tabHost).clearAnimation();
                TabWindow.getLeftTip(tabHost).setVisibility(View.INVISIBLE);
            } else {
                TabWindow.getLeftTip(tabHost)
                        .startAnimation(TabWindow.getTipAnimation(tabHost));
                TabWindow.getLeftTip(tabHost).setVisibility(View.VISIBLE);
            }
            // The bottom is reached when scrollY meets content height minus viewport height, e.g.
            // 900 - 600 = 300; content shorter than the viewport gives a negative limit, so the
            // right tip stays hidden.
            if (TabWindow.getVerticalScroll(tabHost).getScrollY() >= TabWindow.getTabWidgetLayout(
                    tabHost).getHeight()
                    - TabWindow.getVerticalScroll(tabHost).getMeasuredHeight()) {
                TabWindow.getRightTip(tabHost).clearAnimation();
                TabWindow.getRightTip(tabHost).setVisibility(View.INVISIBLE);
            } else {
                TabWindow.getRightTip(tabHost)
                        .startAnimation(TabWindow.getTipAnimation(tabHost));
                TabWindow.getRightTip(tabHost).setVisibility(View.VISIBLE);
            }

            System.out.println("TAB_WIDTH = "
                    + TabWindow.getVerticalScroll(tabHost).getWidth());
        } else {
            if (TabWindow.getHorizontalScroll(tabHost).getScrollX() <= 0) {
                TabWindow.getLeftTip(tabHost).clearAnimation();
                TabWindow.getLeftTip(tabHost).setVisibility(View.INVISIBLE);
            } else {
                TabWindow.getLeftTip(tabHost)
                        .startAnimation(TabWindow.getTipAnimation(tabHost));
                TabWindow.getLeftTip(tabHost).setVisibility(View.VISIBLE);
            }
            // The same end test on the horizontal axis, using the tab layout width and the scroll
            // view's measured width.
            if (TabWindow.getHorizontalScroll(tabHost).getScrollX() >= TabWindow.getTabWidgetLayout(tabHost)
                    .getWidth()
                    - TabWindow.getHorizontalScroll(tabHost).getMeasuredWidth()) {
                TabWindow.getRightTip(tabHost).clearAnimation();
                TabWindow.getRightTip(tabHost).setVisibility(View.INVISIBLE);
            } else {
                TabWindow.getRightTip(tabHost)
                        .startAnimation(TabWindow.getTipAnimation(tabHost));
                TabWindow.getRightTip(tabHost).setVisibility(View.VISIBLE);
            }
        }
    }
}
