/*
 * Forwards to onSplashCallBack() on the given activity and adds no steps of its own.
 */
package app.ui.util;

import com.belleria.war2victory.activity.GameActivity;

/**
 * Starts the game again from the network check, as the end of the splash does: the no-network
 * alert's open-game button uses it once the player has turned the network on.
 */
public final class GameLauncher {

	public static void launch(GameActivity activity) {
		activity.onSplashCallBack();
	}
}
