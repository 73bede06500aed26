/*
 * Draws over the button's image a white frame and two dots: yellow for the hover cell and red for
 * the selected cell. Red is drawn last, so it covers yellow when both are the same cell. setPoint
 * stores the cells and the grid size and sends a message to the handler, which redraws. onDraw
 * places each cell at the centre of its slice of the view.
 */
package com.belleria.war2victory.layout.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

import app.ui.anim.MapButtonRedrawHandler;

/**
 * The map scene's position button: a small map of rows x cols cells with a dot on the cell under
 * the pointer and one on the selected cell. The map view may move them from its own thread, so
 * the redraw goes through a handler on this view's thread.
 */
public class MapSceneButton extends ImageButton {

	public int hoverCol;
	public int hoverRow;
	public int selectedCol;
	public int selectedRow;
	/**
	 * Both start at 1 so drawDot never divides by zero before setPoint.
	 */
	public int rows = 1;
	public int cols = 1;
	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final MapButtonRedrawHandler redrawHandler;

	public MapSceneButton(Context context) {
		this(context, null);
	}

	public MapSceneButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.redrawHandler = new MapButtonRedrawHandler(this);
	}

	/**
	 * rows and cols must be at least 1.
	 */
	public void setPoint(int hoverCol, int hoverRow, int selectedCol, int selectedRow, int rows, int cols) {
		this.hoverCol = hoverCol;
		this.hoverRow = hoverRow;
		this.selectedCol = selectedCol;
		this.selectedRow = selectedRow;
		this.rows = rows;
		this.cols = cols;
		this.redrawHandler.sendEmptyMessage(0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = this.getWidth();
		int height = this.getHeight();
		this.paint.setStyle(Paint.Style.STROKE);
		this.paint.setColor(Color.WHITE);
		// Inset by 1 pixel so the edge of the view does not cut off the stroke.
		canvas.drawRect(1, 1, width - 1, height - 1, this.paint);
		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setColor(Color.YELLOW);
		this.drawDot(canvas, this.hoverCol, this.hoverRow, width, height);
		this.paint.setColor(Color.RED);
		this.drawDot(canvas, this.selectedCol, this.selectedRow, width, height);
	}

	public final void drawDot(Canvas canvas, int col, int row, int width, int height) {
		// Example: col 2 of 4 across 100 pixels gives x = 2.5 * 100 / 4 = 62.5, the middle of the
		// third column.
		float x = (col + 0.5f) * width / this.cols;
		float y = (row + 0.5f) * height / this.rows;
		// Each dot has a radius of 3 pixels.
		canvas.drawCircle(x, y, 3, this.paint);
	}
}
