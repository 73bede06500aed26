/*
 * Builds a two-line toast text on the calling thread from string resources. It then posts a
 * ToastTask to the UI thread of GameActivity.GAME_ACT, which shows the text for the short
 * duration.
 */
package app.ui.toast;

import android.widget.Toast;

import com.belleria.war2victory.activity.GameActivity;

/**
 * A system toast of a title line over a message, for news that comes while the player may be
 * anywhere: a finished queue task, a refreshed tech queue, a private chat message. It may be
 * called from any thread.
 */
public final class Toaster {

	public static void show(int messageRes, int titleRes) {
		// The two overloads take their arguments in opposite orders: this one takes the message
		// first and forwards the title first.
		show(titleRes, GameActivity.GAME_ACT.getString(messageRes));
	}

	public static void show(int titleRes, CharSequence message) {
		final GameActivity activity = GameActivity.GAME_ACT;
		// Resources are read on the caller's thread, and only creating and showing the Toast waits
		// for the UI thread.
		final String text = activity.getString(titleRes) + "\n" + message;
		activity.runOnUiThread(new ToastTask(text));
	}

	public static class ToastTask implements Runnable {
		public final String text;

		public ToastTask(String text) {
			this.text = text;
		}

		@Override
		public void run() {
			Toast.makeText(GameActivity.GAME_ACT, text, Toast.LENGTH_SHORT).show();
		}
	}
}
