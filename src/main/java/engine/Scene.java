/*
 * Sets out what every screen of the game must do so the surface view can drive it: draw, take raw
 * touches, pause and resume, tick each frame and react when scenes switch. Each gesture callback
 * from TouchListener gets an empty default here, so a scene overrides only the gestures it uses.
 */
package engine;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import app.activity.gesture.ScaleGestureDetector;
import app.activity.gesture.TouchListener;

/**
 * A view that GameSurfaceView draws and ticks each frame and hands the touches to: the splash,
 * the world map, the military base and resource zone, the battlefield and the legion scenes.
 * Its GestureHandler reports gestures to it; a scene ignores the gestures it does not handle.
 */
public interface Scene extends TouchListener {

	/** 0 the military base, 1 the resource zone, 2 the world map, 3 the battlefield, 4 the splash, 5 and 6 the legion capital and suburbs. */
	int getType();

	void draw(Canvas canvas, Paint paint);

	boolean onTouchEvent(MotionEvent event);

	void onPause();

	void onResume();

	/** Once a frame, on the current scene only. */
	default void tick() {
	}

	/** Once a frame, on every scene entered so far. */
	default void update() {
	}

	/** The scene becomes the current one. */
	default void onEnter() {
	}

	/** Another scene has become the current one. */
	default void onLeave() {
	}

	/** The scene gives up its bitmaps. */
	default void release() {
	}

	@Override
	default void onTap(int x, int y) {
	}

	@Override
	default void onScroll(int x, int y) {
	}

	@Override
	default void onPress(int x, int y) {
	}

	@Override
	default void onDrag(int x, int y) {
	}

	@Override
	default void onViewChanged(ScaleGestureDetector detector) {
	}

	@Override
	default boolean onScaleBegin(ScaleGestureDetector detector) {
		// By default a scene answers false when a scale gesture begins; a scene that zooms must
		// override this and onScaleEnd.
		return false;
	}

	@Override
	default boolean onScaleEnd(ScaleGestureDetector detector) {
		return false;
	}
}
