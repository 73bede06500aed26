/*
 * Draws a horizontal bar from three stretched image segments plus a marker image, placed by left
 * margins inside this RelativeLayout, whose background is the bar frame. Values are abstract
 * units, scaled to pixels against maxValue and the width recorded by onSizeChanged. setMax fixes
 * the scale, and setValue clamps and stores progress. Both onSizeChanged and setValue call
 * updateViews, which creates the child views on its first run with a nonzero width and repositions
 * them on every run. Before the first size change only the background is shown.
 */
package com.belleria.war2victory.layout.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belleria.war2victorylib.R;

public class TaxationProgressBar extends RelativeLayout {

	/**
	 * Indexed by segment: 0 is progress, 1 is the secondary span that follows it, and 2 is the
	 * empty rest; updateViews loads drawable i into segment i.
	 */
	public static final int[] progressDrawables = new int[]{
		R.drawable.game_progress_yellow,
		R.drawable.game_progress_red, 
		R.drawable.game_progress_green
	};
	
    /**
     * Total units across the whole bar: progress plus secondary plus the empty rest; setMax
     * replaces it.
     */
    public int maxValue = 20;
    public int secondaryValue;
    public int progress;
    
    /**
     * Copied from the parent-assigned left margin in onSizeChanged.
     */
    public int barMargin;

    public int totalWidth;

    public ImageView valueImage;
    public RelativeLayout.LayoutParams valueParams;
    public RelativeLayout.LayoutParams[] segmentParams;
    public ImageView[] segmentImages = null;
    
    public TaxationProgressBar(Context context) {
        super(context);
        this.init();
    }

    public TaxationProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public int toPixels(int x) {
        // Multiplies before dividing, so the result is truncated only once; with totalWidth 200
        // and maxValue 20, x 5 gives 50, and with width 205, x 1 gives 10.
        return (this.totalWidth + 0) * x / this.maxValue;
    }

    public final void init() {
        this.setBackgroundResource(R.drawable.game_progress_bg);
        if (this.isInEditMode()) {
            return;
        }
        // Stays null in the layout editor, where only the background is drawn.
        this.segmentImages = new ImageView[3];
        this.segmentParams = new RelativeLayout.LayoutParams[3];
        
    }

    public final void updateViews() {
        // Width is 0 until the first onSizeChanged, so no child is created or placed before the
        // bar has been measured.
        if (this.totalWidth == 0) {
            return;
        }
        // 绘制维持税进度条和边框背景
        for (int i = 0; i < this.segmentImages.length; i++) {
        	// 维持税进度值和金额图片
        	if(this.segmentImages[i] == null) {
                this.segmentParams[i] = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                this.segmentParams[i].addRule(RelativeLayout.CENTER_VERTICAL);
                this.segmentParams[i].leftMargin = 0;
                this.segmentImages[i] = new ImageView(this.getContext());
                // FIT_XY without adjusted bounds lets the image stretch to whatever width
                // updateViews assigns later.
                this.segmentImages[i].setAdjustViewBounds(false);
                this.segmentImages[i].setScaleType(ImageView.ScaleType.FIT_XY);
                this.segmentImages[i].setImageResource(progressDrawables[i]);
                this.segmentImages[i].setLayoutParams(this.segmentParams[i]);

                // Segments are added before the marker, so the marker is drawn over them.
                this.addView(this.segmentImages[i]);
        	}
        }
    	// 维持税进度值图片
    	if(this.valueImage == null) {
            this.valueImage = new ImageView(this.getContext());
            this.valueParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            this.valueParams.addRule(RelativeLayout.CENTER_VERTICAL);
            this.valueParams.leftMargin = 0;
            this.valueImage.setAdjustViewBounds(true);
            this.valueImage.setScaleType(ImageView.ScaleType.FIT_XY);
            this.valueImage.setImageResource(R.drawable.game_progress_value);
            this.valueImage.setLayoutParams(this.valueParams);
            this.addView(this.valueImage);
    	}
        
        // 维持税
        if (this.progress <=  0) {
        	this.valueParams.leftMargin = 0;
        	this.segmentImages[0].setVisibility(View.GONE);
        } else {
        	// The marker sits 2 pixels left of the progress segment's end; with width 200,
        	// maxValue 20 and progress 5, it gets leftMargin 48 while segment 0 is 50 wide.
        	this.valueParams.leftMargin = this.toPixels(this.progress) + 0 - 2;
        	this.segmentParams[0].width = this.toPixels(this.progress);
            this.segmentImages[0].setLayoutParams(this.segmentParams[0]);
        	this.segmentImages[0].setVisibility(View.VISIBLE);
        }

        // 赞助
        if (this.secondaryValue <= 0) {
        	this.segmentImages[1].setVisibility(View.GONE);
        } else {
        	// The secondary segment starts where progress ends; continuing the example with
        	// secondaryValue 3, it spans pixels 50 to 80.
        	this.segmentParams[1].leftMargin = this.toPixels(this.progress) + 0;
        	this.segmentParams[1].width = this.toPixels(this.secondaryValue);
            this.segmentImages[1].setLayoutParams(this.segmentParams[1]);
        	this.segmentImages[1].setVisibility(View.VISIBLE);
        }
        
        // 空缺
        if (this.progress + this.secondaryValue >= this.maxValue) {
        	// Hidden once progress and secondary together reach maxValue, since no empty span is
        	// left.
        	this.segmentImages[2].setVisibility(View.GONE);
        } else {
        	// In the example this starts at 80 with width toPixels(12) = 120, filling the bar to
        	// 200.
        	this.segmentParams[2].leftMargin = this.toPixels(this.progress + this.secondaryValue) + 0;
        	this.segmentParams[2].width = this.toPixels(this.maxValue - this.progress - this.secondaryValue);
            this.segmentImages[2].setLayoutParams(this.segmentParams[2]);
        	this.segmentImages[2].setVisibility(View.VISIBLE);
        }

        // Setting the mutated params again requests a new layout, so the new margin takes effect.
        this.valueImage.setLayoutParams(this.valueParams);
        this.invalidate();
    }

    
    public int getMax() {
        // Gives back the max passed to setMax, without the secondary span; setMax(15, 5) makes
        // maxValue 20 and getMax 15.
        return this.maxValue - this.secondaryValue;
    }

    public int getProgressBarMargin() {
        return this.barMargin;
    }

    public int getProgressBarWidth() {
        // Counts the recorded left margin on both sides of the measured width.
        return this.totalWidth + this.getProgressBarMargin() * 2;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.totalWidth = w;
        // The cast needs the parent to give this view RelativeLayout.LayoutParams; any other type
        // throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.getLayoutParams();
        this.barMargin = params.leftMargin;
        if (this.isInEditMode()) {
            return;
        }
        this.updateViews();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch, so none pass to views behind the bar.
        return true;
    }

    public void setMax(int max, int secondaryValue) {
        this.secondaryValue = secondaryValue;
        // Only updates fields; the new scale appears on the next updateViews call, which setValue
        // skips when the value is unchanged.
        this.maxValue = this.secondaryValue + max;
    }

    public void setValue(int value) {
        if (value == this.progress) {
            return;
        }
        // Clamps into 0..max, where max excludes the secondary span; with maxValue 20 and
        // secondaryValue 5, setValue(18) stores 15 and setValue(-3) stores 0.
        if (value > this.maxValue - this.secondaryValue) {
            value = this.maxValue - this.secondaryValue;
        } else if (value < 0) {
            value = 0;
        }
        this.progress = value;
        this.updateViews();
    }
}
