/*
 * Callbacks a scene gets from GestureHandler: taps, presses and raw drags as integer positions,
 * scroll deltas, and pinch begin, change and end with the scale detector.
 */
package app.activity.gesture;

public interface TouchListener {
	public void onTap(int x, int y);
	public void onScroll(int i, int j);
	public void onPress(int x, int y);
	public void onDrag(int x2, int y2);
	public void onViewChanged(ScaleGestureDetector detector);
	
	public boolean onScaleBegin(ScaleGestureDetector detector);
	public boolean onScaleEnd(ScaleGestureDetector detector);
}
