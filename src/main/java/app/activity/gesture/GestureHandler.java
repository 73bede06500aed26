/*
 * Turns raw touch events into TouchListener calls by feeding them to two detectors. dispatchTouch
 * sends each move straight to onDrag. It passes the event to the gesture detector only while no
 * pinch is active, and always to the scale detector. The dragging flag is the shared state:
 * onScaleBegin sets it, the next ACTION_DOWN clears it, and while it is set both the gesture
 * detector and onScroll stay quiet. Both detectors are built against GameActivity.GAME_ACT, so
 * that activity must exist before construction.
 */
package app.activity.gesture;

import android.view.MotionEvent;

import com.belleria.war2victory.activity.GameActivity;

/**
 * Feeds touch events to a gesture detector and a scale detector and reports the results to a {@link TouchListener}.
 */
public class GestureHandler implements ScaleGestureDetector.ScaleGestureListener {

	/**
	 * Stays true after onScaleEnd until the next finger down arrives.
	 */
	public boolean dragging = false;
	public ScaleGestureDetector scaleDetector;
	public GestureDetector detector;

	public final TouchListener listener;

	public GestureHandler(TouchListener listener) {
		this.listener = listener;
		detector = new GestureDetector(GameActivity.GAME_ACT, new GestureListener(), null, true);
		
		scaleDetector = new ScaleGestureDetector(GameActivity.GAME_ACT, this);
	}

	@Override
	public boolean onScale(ScaleGestureDetector gestureDetector) {
		listener.onViewChanged(gestureDetector);
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector, boolean cancelled) {
		listener.onScaleEnd(detector);
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector)
	{
		dragging = true;
		listener.onScaleBegin(detector);
		return true;
	}

	public boolean dispatchTouch(MotionEvent event)
	{
		int x = (int) event.getX();
		int y = (int) event.getY();

		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				// A new touch sequence lets the gesture detector receive events again after an
				// earlier pinch.
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				listener.onDrag(x, y);
				break;
		}

		// while a scale gesture is running, the gesture detector gets no events
		if (!dragging)
		{
			detector.onTouchEvent(event);
		}

		scaleDetector.onTouchEvent(event);
		return true;
	}

	private class GestureListener extends GestureDetector.EmptyGestureListener
	{
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (e == null) return super.onUp(e);
			int moveX = (int) e.getX();
			int moveY = (int) e.getY();
			GestureHandler.this.listener.onTap(moveX, moveY);
			return true;
		}
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
		{
			if (GestureHandler.this.dragging) {
				return true;
			}
			// The detector's distances are sign-flipped and truncated to int before they reach the
			// listener.
			GestureHandler.this.listener.onScroll((int)-distanceX, (int) -distanceY);
			return true;
		}

		@Override
		public boolean onUp(MotionEvent e)
		{
			if (e == null) return super.onUp(e);
			int moveX = (int) e.getX();
			int moveY = (int) e.getY();
			// Reports the lift position, then still returns the base class result.
			GestureHandler.this.listener.onPress(moveX, moveY);
			return super.onUp(e);
		}

		@Override
		public boolean onDoubleTap(MotionEvent e)
		{
			// Double taps are consumed here and never reach the listener.
			if (e == null) return super.onUp(e);
			float moveX = e.getX();
			float moveY = e.getY();
			return true;
		}

	}

}
