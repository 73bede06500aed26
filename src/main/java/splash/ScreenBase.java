/*
 * Abstract base for splash scenes that holds the SplashCallbacks host and reports a fixed scene
 * type of 4. It gives empty or false-returning defaults for drag, press and pinch callbacks, and
 * leaves initialize and the remaining Scene methods to subclasses.
 */
package splash;

import engine.Scene;
import app.activity.gesture.ScaleGestureDetector;
import app.service.SplashCallbacks;

public abstract class ScreenBase implements Scene {
	public SplashCallbacks host;

	public ScreenBase(SplashCallbacks host) {
		this.host = host;
	}

	public abstract void initialize();

	@Override
	public final int getType() {
		return 4;
	}
	
	@Override
	public void onDrag(int x, int y) {
	}

	@Override
	public boolean onScaleEnd(ScaleGestureDetector detector) {
		return false;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return false;
	}

	@Override
	public void onViewChanged(ScaleGestureDetector detector) {
	}

	@Override
	public void onPress(int x, int y) {
	}
}
