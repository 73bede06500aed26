/*
 * Shows or hides the two scroll hint tips of a vertical TabWindow strip on each scroll event; the
 * left tip marks content above the viewport and the right tip content below.
 */
package app.ui.window;

import android.view.View;

import com.belleria.framework.view.GameVerticalScrollView;

public class VerticalScrollListener implements GameVerticalScrollView.OnScrollListener {
    public final TabWindow tabHost;

    public VerticalScrollListener(TabWindow host) {
        tabHost = host;
    }

    @Override
    public void onScroll(int scrollY) {
        if (scrollY <= 0) {
            TabWindow.getLeftTip(tabHost).clearAnimation();
            TabWindow.getLeftTip(tabHost).setVisibility(View.INVISIBLE);
        } else {
            TabWindow.getLeftTip(tabHost).startAnimation(
                    TabWindow.getTipAnimation(tabHost));
            TabWindow.getLeftTip(tabHost).setVisibility(View.VISIBLE);
        }
        // The bottom is the tab layout height minus the viewport height: 1000 - 700 gives 300, so
        // scrollY 300 or more hides the right tip, while 0 or less hides the left one.
        if (scrollY >= TabWindow.getTabWidgetLayout(tabHost).getHeight() - TabWindow.getVerticalScroll(tabHost).getMeasuredHeight()) {
            TabWindow.getRightTip(tabHost).clearAnimation();
            TabWindow.getRightTip(tabHost).setVisibility(View.INVISIBLE);
        } else {
            TabWindow.getRightTip(tabHost).startAnimation(
                    TabWindow.getTipAnimation(tabHost));
            TabWindow.getRightTip(tabHost).setVisibility(View.VISIBLE);
        }
    }
}
