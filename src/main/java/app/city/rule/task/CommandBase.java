/*
 * Shared base: the fields bind the protocol singleton and the current activity at construction,
 * and execute shows loading.
 */
package app.city.rule.task;

import app.command.GameProtocolUtil;
import app.service.GameEvent;
import app.ui.window.WindowFrame;
import com.belleria.war2victory.activity.GameActivity;

public abstract class CommandBase implements GameEvent {
	
	public GameProtocolUtil commandManager = GameProtocolUtil.getInstance();
	public GameActivity activity = GameActivity.GAME_ACT;
	/**
	 * Reads activity, so that field must be assigned first.
	 */
	public WindowFrame windowManager = activity.mGameWindowManager;
	
	public void execute(){
		activity.showLoading();
	}
}
