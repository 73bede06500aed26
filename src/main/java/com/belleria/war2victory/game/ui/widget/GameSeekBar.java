/*
 * Builds a three-row slider control in code and converts between a value range and the SeekBar's
 * zero-based progress. setMinMax stores min as offset and max as maxValue and gives the bar a
 * maximum of their difference; getProgress adds offset and setProgress subtracts it. The bar's
 * change listener and the input button's listener are helper objects built with this view, and the
 * static getters return the listener, offset and maximum of a given bar. scaleListener may stay
 * null until it is set through the constructor or setSeekBarChangeListener.
 */
package com.belleria.war2victory.game.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belleria.war2victorylib.R;

import ui.widget.seekbar.SeekBarChangeListener;
import ui.widget.seekbar.SeekBarEditClickListener;

/**
 * A slider for a value from min to max, with two label rows and an input button that opens a
 * number dialog:
 * <pre>
 * leftLabel1                       rightLabel1
 * min [=======o==========] max     [input]
 * leftLabel2 image2                rightLabel2
 * </pre>
 * The Android bar runs from 0 to max - min; offset (min) is added to what it reports.
 */
public class GameSeekBar extends LinearLayout {

    /**
     * Told of each value while it changes, and when a drag ends.
     */
    public interface SeekBarListener {
        void onValueChanged(long value);

        void onTrackingStopped(SeekBar seekBar);
    }

    public SeekBar seekBar;
    public SeekBarListener scaleListener;
    /**
     * The value at bar progress 0; e.g. range 10..50 gives a bar max of 40, and bar progress 15
     * reads as 25.
     */
    public int offset;
    /**
     * The top of the range as given; the bar itself knows only max - min.
     */
    public int maxValue;
    public TextView leftLabel1;
    public TextView leftLabel2;
    public TextView rightLabel1;
    public TextView rightLabel2;
    public ImageView labelImage2;
    public TextView minText;
    public TextView maxText;
    public Button inputButton;

    public GameSeekBar(Context context) {
        super(context);
        this.init();
    }

    public GameSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without setMinMax, offset and maxValue stay 0, while the bar keeps SeekBar's own default
        // maximum.
        this.init();
    }

    public GameSeekBar(Context context, int min, int max) {
        this(context, null, min, max);
    }

    public GameSeekBar(Context context, SeekBarListener listener, int min, int max) {
        super(context);
        this.init();
        // The range first: setting it moves the bar, which the listener's owner may not be ready for.
        this.setMinMax(min, max);
        this.scaleListener = listener;
    }

    /**
     * Static accessors that return the given bar's fields.
     */
    public static SeekBarListener getScaleListener(GameSeekBar bar) {
        return bar.scaleListener;
    }

    public static int getOffset(GameSeekBar bar) {
        return bar.offset;
    }

    public static int getMaxValue(GameSeekBar bar) {
        return bar.maxValue;
    }

    public final void init() {
        Context context = this.getContext();
        this.setOrientation(VERTICAL);

        LinearLayout topRow = new LinearLayout(context);
        // Weight 1 lets the left label take the free width, which pushes the right label to the
        // end.
        this.leftLabel1 = this.addLabel(topRow, 1f);
        this.rightLabel1 = this.addLabel(topRow, 0f);
        this.addView(topRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout barRow = new LinearLayout(context);
        barRow.setGravity(Gravity.CENTER_VERTICAL);
        this.minText = this.addLabel(barRow, 0f);
        this.seekBar = new SeekBar(context);
        // Bar changes go to a helper built around this view.
        this.seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
        barRow.addView(this.seekBar, new LayoutParams(0, -2, 1f));
        this.maxText = this.addLabel(barRow, 0f);
        this.inputButton = new Button(context);
        this.inputButton.setText(R.string.seek_bar_input);
        // setInputOnClickListener replaces this listener.
        this.inputButton.setOnClickListener(new SeekBarEditClickListener(this));
        LayoutParams inputParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        inputParams.rightMargin = 10;
        barRow.addView(this.inputButton, inputParams);
        this.addView(barRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout bottomRow = new LinearLayout(context);
        this.leftLabel2 = this.addLabel(bottomRow, 0f);
        this.labelImage2 = new ImageView(context);
        bottomRow.addView(this.labelImage2, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // An empty weighted spacer pushes rightLabel2 to the right edge.
        bottomRow.addView(new View(context), new LayoutParams(0, 0, 1f));
        this.rightLabel2 = this.addLabel(bottomRow, 0f);
        this.addView(bottomRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public final TextView addLabel(LinearLayout row, float weight) {
        TextView label = new TextView(this.getContext());
        // A weighted label gets width 0 so that its weight decides its width; an unweighted label
        // wraps its text (-2 is WRAP_CONTENT).
        row.addView(label, new LayoutParams(weight > 0 ? 0 : -2, -2, weight));
        return label;
    }

    /**
     * Sets the range and shows its ends; the value is kept within it.
     */
    public void setMinMax(int min, int max) {
        this.offset = min;
        this.maxValue = max;
        // Held at 0 or more, so a max below min gives a bar with one position, whose value always
        // reads as min; e.g. min 50, max 10 gives bar max 0 and getProgress 50.
        this.seekBar.setMax(Math.max(0, max - min));
        // Rewrites both end labels, replacing any text set through setMinText or setMaxText.
        this.minText.setText(String.valueOf(min));
        this.maxText.setText(String.valueOf(max));
    }

    public int getMax() {
        return this.maxValue;
    }

    public int getProgress() {
        // E.g. with min 10, bar progress 15 reads as 25.
        return this.seekBar.getProgress() + this.offset;
    }

    /**
     * A value outside min..max is clamped; the listener hears of a change.
     */
    public void setProgress(int value) {
        // E.g. with min 10, setting 25 moves the bar to 15.
        this.seekBar.setProgress(value - this.offset);
    }

    public SeekBar getSeekBar() {
        return this.seekBar;
    }

    public void setSeekBarChangeListener(SeekBarListener listener) {
        this.scaleListener = listener;
    }

    public void setLeftLabel1Text(String text) {
        this.leftLabel1.setText(text);
    }

    public void setLeftLabel2Text(String text) {
        this.leftLabel2.setText(text);
    }

    public void setRightLabel1Text(String text) {
        this.rightLabel1.setText(text);
    }

    public void setRightLabel1Color(int color) {
        this.rightLabel1.setTextColor(color);
    }

    public void setRightLabel2Text(String text) {
        this.rightLabel2.setText(text);
    }

    public void setLabelImageView2(int resId) {
        this.labelImage2.setImageResource(resId);
    }

    public void setMinText(String text) {
        this.minText.setText(text);
    }

    public void setMaxText(String text) {
        this.maxText.setText(text);
    }

    public void setMinMaxVisible(boolean visible) {
        this.minText.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.maxText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setInputHide() {
        this.inputButton.setVisibility(View.GONE);
    }

    public void setInputOnClickListener(OnClickListener listener) {
        this.inputButton.setOnClickListener(listener);
    }

    public void clearInputMarginRight() {
        ((LayoutParams) this.inputButton.getLayoutParams()).rightMargin = 0;
        // A margin changed on existing layout params takes effect only in the next layout pass.
        this.inputButton.requestLayout();
    }
}
