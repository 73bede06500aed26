/*
 * Shows or hides the two scroll hint tips of a horizontal TabWindow strip on each scroll event,
 * reaching the tip views, their shared animation and the sizes through TabWindow's static
 * accessors.
 */
package app.ui.window;

import android.view.View;

import com.belleria.framework.view.GameHorizontalScrollView;

public class HorizontalScrollListener implements GameHorizontalScrollView.OnScrollListener {
    public final TabWindow tabHost;

    public HorizontalScrollListener(TabWindow host) {
        tabHost = host;
    }

    @Override
    public void onScroll(int scrollX) {
        // At scrollX 0 or less the left tip stops animating and hides; any positive offset
        // restarts the animation and shows it.
        if (scrollX <= 0) {
            TabWindow.getLeftTip(tabHost).clearAnimation();
            TabWindow.getLeftTip(tabHost).setVisibility(View.INVISIBLE);
        } else {
            TabWindow.getLeftTip(tabHost).startAnimation(
                    TabWindow.getTipAnimation(tabHost));
            TabWindow.getLeftTip(tabHost).setVisibility(View.VISIBLE);
        }
        // The end is the tab layout width minus the viewport width: an 800 px strip in a 500 px
        // viewport gives 300, so scrollX 300 or more hides the right tip.
        if (scrollX >= TabWindow.getTabWidgetLayout(tabHost).getWidth() - TabWindow.getHorizontalScroll(tabHost).getMeasuredWidth()) {
            TabWindow.getRightTip(tabHost).clearAnimation();
            TabWindow.getRightTip(tabHost).setVisibility(View.INVISIBLE);
        } else {
            TabWindow.getRightTip(tabHost).startAnimation(
                    TabWindow.getTipAnimation(tabHost));
            TabWindow.getRightTip(tabHost).setVisibility(View.VISIBLE);
        }
    }
}
