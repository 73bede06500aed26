/*
 * Paints text with a vertical two-colour LinearGradient set as the paint's shader. The gradient
 * spans the view's height, so it is rebuilt both when the colour changes and in onSizeChanged when
 * the height changes.
 */
package com.belleria.war2victory.layout.view;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text painted with a top-to-bottom colour gradient. setColor picks one of the schemes:
 * 0 gold, 1 red, 2 white to gold (titles), 3 green.
 */
public class GradientTextView extends TextView {

	/**
	 * Each row is a top colour and a bottom colour; colorIndex picks the row.
	 */
	public static final int[][] COLORS = {
			{ 0xFFFFF4B0, 0xFFE0A020 },
			{ 0xFFFF9A8A, 0xFFD02010 },
			{ 0xFFFFFFFF, 0xFFF0C040 },
			{ 0xFFC8FFA0, 0xFF40B020 } };

	/**
	 * Starts at 0, so the first row is used until setColor is called.
	 */
	public int colorIndex;

	public GradientTextView(Context context) {
		super(context);
	}

	public GradientTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GradientTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * index must be 0 to 3.
	 */
	public void setColor(int index) {
		this.colorIndex = index;
		// Before layout getHeight is 0; the gradient made then is replaced once onSizeChanged
		// runs.
		this.updateShader(this.getHeight());
		this.invalidate();
	}

	public final void updateShader(int height) {
		int[] colors = COLORS[this.colorIndex];
		// Math.max keeps the gradient's end at least 1 pixel below its start even when height is
		// 0.
		this.getPaint().setShader(new LinearGradient(0, 0, 0, Math.max(height, 1), colors[0], colors[1],
				Shader.TileMode.CLAMP));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.updateShader(h);
	}
}
