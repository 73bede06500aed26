/*
 * Chains the replies of a build: when command 2019 finishes it asks for 2003 and 2027 with itself
 * as listener, and when 2003 finishes it reloads resource production, closes the current window,
 * hides the loading indicator and shows a toast formatted with the command's type.
 */
package app.norvodex.movecity;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.game.message.ResourceProducer;
import app.mainui.MainUi;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;

/**
 * 建造命令回调
 */
public class BuildResultCallback implements CommandListener {
    
    public final BuildCommand command;
    
    public BuildResultCallback(BuildCommand command) {
        this.command = command;
    }
    
    @Override
    public void onCmmandFinished(BaseCommand cmd) {
        switch(cmd.commandId) {
            case 2019:
                // Passing this listener again makes the follow-up replies arrive here; a 2027
                // reply hits the default branch and changes nothing.
                GameProtocolUtil.getInstance().sendRequest(this, new int[] {2003, 2027});
                break;
            case 2003:
                ResourceProducer.getInstance().reload(); // 重载一下资源产量
                GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
                GameActivity.GAME_ACT.hidenLoading();
                String info = GameActivity.GAME_ACT.getString(R.string.S09989);
                MainUi.getInstance().animToast.show(String.format(info, BuildCommand.getType(command)));
                break;
            default:
                break;
        }
    }
    
}
