/*
 * Command listener that calls hidenLoading on the game activity whenever any command finishes,
 * without checking which command it was.
 */
package app.union.ui;

import app.command.BaseCommand;
import app.command.CommandListener;

import com.belleria.war2victory.activity.GameActivity;

/*
 * 命令完成后隐藏加载提示
 */
public class HideLoadingCallback implements CommandListener {

	public final UnionApplyPage owner;
	
	public HideLoadingCallback(UnionApplyPage owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCmmandFinished(BaseCommand command) {
		GameActivity.GAME_ACT.hidenLoading();
	}

}
