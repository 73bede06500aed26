/*
 * Handles the SDK's exit-game callback by closing the SDK float view on the game activity and then
 * exiting the game; the stored GameActivityDK is not used here.
 */
package app.baidu.ui;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.OnGameExitListener;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.baiduDK.GameActivityDK;

public class GameExitListener implements OnGameExitListener {
	
	public final GameActivityDK gameDK;
	public GameExitListener(GameActivityDK dk) {
		this.gameDK  = dk;
	}

	/* (non-Javadoc)
	 * @see com.baidu.gamesdk.OnGameExitListener#onGameExit()
	 */
	@Override
	public void onGameExit() {
		BDGameSDK.closeFloatView(GameActivity.GAME_ACT);
		GameActivity.GAME_ACT.exitGame();
	}

}
