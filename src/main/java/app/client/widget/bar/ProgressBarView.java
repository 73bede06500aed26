/*
 * Wraps a platform ProgressBar made in code; callers set the maximum, then the value, and add
 * getView() to a layout.
 */
package app.client.widget.bar;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

/**
 * A horizontal bar that shows a value out of a maximum, as the medal header shows owned medals
 * out of all.
 */
public class ProgressBarView {
    public final ProgressBar bar;

    public ProgressBarView(Context context) {
        // The horizontal style attribute goes in as the third argument so the bar draws as a line
        // rather than the default spinner.
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
    }

    public void setMaxValue(int max) {
        bar.setMax(max);
    }

    public void setValue(int value) {
        bar.setProgress(value);
    }

    public View getView() {
        return bar;
    }
}
