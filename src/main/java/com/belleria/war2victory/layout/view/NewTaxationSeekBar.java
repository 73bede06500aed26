/*
 * Draws and drives a horizontal slider whose track is split into three coloured nine-patch
 * segments: yellow from the left to the thumb, green from the thumb to the right end, and red over
 * a reserved stretch just right of the thumb. init builds the bitmaps and text metrics once.
 * onSizeChanged lays out the background and calls setRange, and setRange and setValue derive
 * reserveWidth, thumbX and the segment rectangles that onDraw paints. Touches pass from
 * onTouchEvent to handleTouch, which turns an x position into a value for setValue, which redraws
 * and notifies the listener. Labels with arrows sit in a band above trackTop.
 */
package com.belleria.war2victory.layout.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belleria.war2victorylib.R;

import anim.image.ImageLoader;

public class NewTaxationSeekBar extends View {

	/**
	 * Current position, nominally 0 to maxValue; setValue stores it without clamping, and only
	 * touch input is clamped, through handleTouch.
	 */
	public int value;
	public int maxValue;
	public int viewWidth;
	public int viewHeight;
	/**
	 * Left x of the thumb bitmap, computed in setValue.
	 */
	public int thumbX;
	public int thumbHeight;
	public int backgroundHeight;
	public int redBarHeight;
	public int greenBarHeight;
	public int yellowHeight;
	/**
	 * Top of the track area in pixels; everything above it is the label and arrow band.
	 */
	public int trackTop;
	public int thumbWidth;
	public Bitmap backgroundBar;
	public Bitmap redBar;
	public Bitmap greenBar;
	public Bitmap yellowBar;
	public Bitmap thumbBitmap;
	public Paint paint;
	public Rect backgroundRect;
	public Rect redBarRect;
	public Rect greenBarRect;
	public Rect yellowRect;
	public NinePatch redBarPatch;
	public NinePatch greenBarPatch;
	public NinePatch yellowPatch;
	public NinePatch backgroundPatch;

	/**
	 * Notified from setValue on every call, including calls made by setRange and by layout, not
	 * only by user drags.
	 */
	public ValueChangeListener listener;

	/**
	 * Reserved amount in value units, shown as the red stretch; kept so onSizeChanged can
	 * recompute reserveWidth for a new width.
	 */
	public int reserveValue;

	public PaintFlagsDrawFilter drawFilter;

	/**
	 * Pixel width of the red stretch, derived in setRange from reserveValue; it also shortens the
	 * thumb's travel range in setValue and handleTouch.
	 */
	public int reserveWidth;

	public String greenText;
	public String redText;
	public String yellowText;
	public int greenTextWidth;
	public int redTextWidth;
	public int yellowTextWidth;
	public Bitmap greenArrow;
	public Bitmap yellowArrow;
	public Bitmap redArrow;
	public int arrowWidth;
	public int arrowHeight;
	public int textHeight;
	
	/**
	 * Guards init so the paint and bitmaps are built only once.
	 */
	public boolean initialized = false;

	public static interface ValueChangeListener {
		public void onValueChanged(int newValue);
	}

	public NewTaxationSeekBar(Context context) {
		super(context);
		init();
	}

	public NewTaxationSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NewTaxationSeekBar(Context context, AttributeSet attrs,
			int defaultStyle) {
		super(context, attrs, defaultStyle);
		init();
	}

	/**
	 * Unless the height is given EXACTLY, asks for the thumb height plus the label band plus
	 * padding, capped by the spec under AT_MOST; e.g. thumbHeight 40, trackTop 50 and no padding
	 * give 90.
	 */
	public final int measureHeight(int measureSpec) {
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		if (mode != MeasureSpec.EXACTLY) {
			size = thumbHeight + trackTop + getPaddingTop() + getPaddingBottom();
			if (mode == MeasureSpec.AT_MOST) {
				size = Math.min(size, MeasureSpec.getSize(measureSpec));
			}
		}
		return size;
	}

	/**
	 * Builds the paint, text sizes, label strings and bitmaps that layout and drawing depend on;
	 * it must run before onSizeChanged or onDraw, which is why every constructor calls it.
	 */
	public final void init() {
		if (initialized)
			return;
		initialized = true;

		drawFilter = new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(25);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setColor(getContext().getResources().getColor(R.color.white));
		
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		// Label line height from the font's top to its descent, rounded up, plus 2 pixels of
		// margin.
		this.textHeight = (int) Math.ceil (fontMetrics.descent - fontMetrics.top) + 2;

		this.greenText = getContext().getString(R.string.S10506);
		this.redText = getContext().getString(R.string.nv01s102);
		this.yellowText = getContext().getString(R.string.nv01s103);
		this.greenTextWidth = (int) paint.measureText(greenText);
		this.redTextWidth = (int) paint.measureText(redText);
		this.yellowTextWidth = (int) paint.measureText(yellowText);
		
		this.greenArrow = ImageLoader.loadResourceBitmap(R.drawable.arrow_green);
		this.yellowArrow = ImageLoader.loadResourceBitmap(R.drawable.arrow_yellow);
		this.redArrow = ImageLoader.loadResourceBitmap(R.drawable.arrow_red);
		
		this.arrowWidth = greenArrow.getWidth();
		this.arrowHeight = greenArrow.getHeight();
		
		// the labels and arrows are drawn above the track
		this.trackTop = textHeight + arrowHeight + 6;

		thumbBitmap = ImageLoader.loadResourceBitmap(R.drawable.slideball);
		thumbWidth = thumbBitmap.getWidth();
		thumbHeight = thumbBitmap.getHeight();

		backgroundBar = ImageLoader.loadResourceBitmap(R.drawable.game_progress_bg);
		backgroundHeight = backgroundBar.getHeight();
		// Each bar bitmap is wrapped in a NinePatch using its embedded chunk, so it stretches to
		// any rectangle width without distorting its ends.
		backgroundPatch = new NinePatch(this.backgroundBar,
				this.backgroundBar.getNinePatchChunk(), null);
		backgroundRect = new Rect();

		yellowBar = ImageLoader.loadResourceBitmap(R.drawable.game_progress_yellow);
		yellowHeight = yellowBar.getHeight();
		yellowPatch = new NinePatch(this.yellowBar,
				this.yellowBar.getNinePatchChunk(), null);
		yellowRect = new Rect();

		greenBar = ImageLoader.loadResourceBitmap(R.drawable.game_progress_green);
		greenBarHeight = greenBar.getHeight();
		greenBarPatch = new NinePatch(this.greenBar,
				this.greenBar.getNinePatchChunk(), null);
		greenBarRect = new Rect();

		redBar = ImageLoader.loadResourceBitmap(R.drawable.game_progress_red);
		redBarHeight = redBar.getHeight();
		redBarPatch = new NinePatch(this.redBar, this.redBar.getNinePatchChunk(),
				null);
		redBarRect = new Rect();
	}

	/**
	 * Maps a touch x to a value over the travel range end, which excludes the thumb and the red
	 * reserve; e.g. viewWidth 500, thumbWidth 40 and reserveWidth 60 give end 400, so touchX 220
	 * becomes x 200 and the value maxValue / 2.
	 */
	public final boolean handleTouch(int touchX, int action) {
		int halfThumbWidth = thumbWidth / 2;
		int end = viewWidth - halfThumbWidth * 2 - reserveWidth;

		// a drag has to start on the thumb
		if (action == MotionEvent.ACTION_DOWN) {
			// A 10-pixel slack on each side widens the grab area; returning false on ACTION_DOWN
			// makes the framework stop delivering the rest of that gesture to this view.
			if ((touchX < thumbX - 10)
					|| (touchX > thumbX + thumbWidth + 10))
				return false;
		}

		// Centres the thumb under the finger, then clamps so it cannot pass the left edge or enter
		// the reserved stretch.
		int x = touchX - halfThumbWidth;
		if (x < 0) {
			x = 0;
		} else if (x > end) {
			x = end;
		}
		setValue(maxValue * x / end);

		// Stops a scrolling parent from taking over the gesture once the drag has begun.
		getParent().requestDisallowInterceptTouchEvent(true);
		return true;
	}

	/**
	 * Takes whatever width the parent offers, whatever the spec mode.
	 */
	public final int measureWidth(int measureSpec) {
		return MeasureSpec.getSize(measureSpec);
	}

	public void setRange(int maxValue, int reserve) {
		// A zero maxValue is ignored because it is a divisor here and in setValue; e.g. viewWidth
		// 500, thumbWidth 40, maxValue 100 and reserve 25 give reserveWidth 460 * 25 / 100 = 115.
		if (maxValue == 0) {
			return;
		}
		this.maxValue = maxValue;
		this.reserveValue = reserve;

		this.reserveWidth = (viewWidth - thumbWidth) * reserveValue / maxValue;
		// Re-running setValue moves the thumb and segments to the new scale.
		setValue(value);
	}

	public int getValue() {
		return value;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		backgroundPatch.draw(canvas, backgroundRect);

		// Segment widths less half a thumb; green's also excludes the part covered by red, so its
		// label centres over the green that shows.
		int yellowX = yellowRect.right - yellowRect.left - thumbWidth / 2;
		int redX = redBarRect.right - redBarRect.left - thumbWidth / 2;
		int greenX = greenBarRect.right - greenBarRect.left - thumbWidth / 2 - redX;

		// textY is the label baseline near the top; the arrows sit just above the track.
		int textY = textHeight / 2 + 3;
		int arrowY = trackTop - 3 - arrowHeight; 
		
		yellowPatch.draw(canvas, yellowRect);
		greenBarPatch.draw(canvas, greenBarRect);
		redBarPatch.draw(canvas, redBarRect);
		
		// a label is drawn only when its segment is wider than the yellow label
		if (yellowX > yellowTextWidth)
		{
			int x = yellowRect.left + yellowX / 2;
			canvas.drawText(yellowText, x, textY, paint);
			canvas.drawBitmap(yellowArrow, x - arrowWidth / 2, arrowY, paint);
		}
		
		if (greenX > yellowTextWidth)
		{
			int x = greenBarRect.left + redX + greenX / 2;
			canvas.drawText(greenText, x, textY, paint);
			canvas.drawBitmap(greenArrow, x - arrowWidth / 2, arrowY, paint);
		}
		
		if (redX > yellowTextWidth)
		{
			int x = redBarRect.left + redX / 2 + thumbWidth / 2;
			canvas.drawText(redText, x, textY, paint);
			canvas.drawBitmap(redArrow, x - arrowWidth / 2, arrowY, paint);
		}
		
		canvas.drawBitmap(thumbBitmap, thumbX, trackTop, paint);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;

		backgroundRect.set(thumbHeight / 2, trackTop + (h - trackTop - backgroundHeight) / 2,
				viewWidth - thumbWidth / 2, trackTop + (h - trackTop + backgroundHeight) / 2);
		setRange(maxValue, reserveValue);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if ((action != MotionEvent.ACTION_DOWN)
				&& (action != MotionEvent.ACTION_MOVE)) {
			return true;
		}

		return handleTouch((int) event.getX(), action);
	}

	public void setTaxationSeekBarListener(ValueChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Places the thumb proportionally over the travel range left after the reserve, then rebuilds
	 * the segment rectangles around it; e.g. width 500, thumb 40, reserveWidth 115 and value 50 of
	 * 100 give thumbX 345 * 50 / 100 = 172.
	 */
	public void setValue(int value) {
		this.value = value;

		thumbX = (viewWidth - thumbWidth - reserveWidth) * value / maxValue;
		yellowRect.set(thumbWidth / 2, trackTop + (viewHeight - trackTop - yellowHeight) / 2, thumbX + thumbHeight / 2,
				trackTop + (viewHeight - trackTop + backgroundHeight) / 2);
		// Green runs from the thumb centre to the right end; red starts at the same point and
		// spans reserveWidth, drawn over green.
		greenBarRect.set(thumbX + thumbWidth / 2,
				trackTop + (viewHeight - trackTop - greenBarHeight) / 2, viewWidth -
				thumbWidth / 2, trackTop + (viewHeight - trackTop + greenBarHeight) / 2);

		redBarRect.set(thumbX + thumbWidth / 2,
				trackTop + (viewHeight - trackTop - redBarHeight) / 2,
				thumbX + thumbWidth / 2 + reserveWidth,
				trackTop + (viewHeight - trackTop + redBarHeight) / 2);

		// Requests a redraw before notifying, so the stored value and rectangles are already
		// updated when the listener runs.
		invalidate();
		if (this.listener != null) {
			this.listener.onValueChanged(this.value);
		}
	}
}
