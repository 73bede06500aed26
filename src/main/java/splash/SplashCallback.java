/*
 * Runnable that, when run, calls onSplashCallBack on the host of the given splash screen.
 */
package splash;

public class SplashCallback implements Runnable {
	public final SplashScreen splash;

	public SplashCallback(SplashScreen splash) {
		this.splash = splash;
	}

	@Override
	public void run() {
		splash.host.onSplashCallBack();
	}
}
