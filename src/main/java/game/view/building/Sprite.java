/*
 * Base overlay element holding a map offset, a last-drawn screen position and size, and a pressed
 * or released state. draw must run before containsPoint, since it stores offset plus origin into x
 * and y; with offset (469, 34) and origin (-100, 0) the sprite lands at (369, 34). update clears
 * the highlight that setHighlighted sets.
 */
package game.view.building;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.battle.line.Overlay;
import app.ui.util.UiHelper;

public class Sprite implements Overlay {
	public static final int RELEASED = 0;
	public static final int PRESSED = 4;
	
	public int x;
	public int y;
	public int width;
	public int height;
	public int state;
	
	public int offsetX;
	public int offsetY;
	

	
	public Sprite() {
		state = RELEASED;
	}
	
	public int toScreenX(int mapX) {
	    return offsetX + mapX;
	}
	
	public int toScreenY(int mapY) {
	    return offsetY + mapY;
	}

	public void update() {
		state = RELEASED;
	}
	
	public boolean containsPoint(int x, int y) {
		if (UiHelper.pointInRect(x, y, this.x, this.y, width, height)) {
			return true;
		}
		return false;
	}

	public void draw(Canvas canvas, Paint paint, int originX, int originY) {
		this.x = toScreenX(originX);
    	this.y = toScreenY(originY);
    	
	}

	public void setHighlighted(boolean b) {
		state = b ? PRESSED : RELEASED;
	}
	
	public void setOffset(int x, int y) {
		this.offsetX = x;
		this.offsetY = y;
	}
	
}
