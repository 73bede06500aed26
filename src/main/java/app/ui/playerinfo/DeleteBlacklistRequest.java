/*
 * Command that removes players from the blacklist. It sends request 1022 with the chosen ids, and
 * on success requests list 1020 again. Once the list arrives it hides loading and calls the
 * callback's onDone. setup or setupList must be called before execute so the ids and callback are
 * set.
 */
package app.ui.playerinfo;

import com.belleria.war2victory.activity.GameActivity;

import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.player.DeleteBlacklistProtocol;
import app.mainui.MainUi;

import java.util.ArrayList;
import java.util.List;

public class DeleteBlacklistRequest extends CommandBase {
    /**
     * 要删除的玩家的id列表
     */
    public List<Long> playerIds;
    /**
     * 回调接口
     */
    public BlacklistCallback callback;

    @Override
    public void execute() {
        super.execute();
        DeleteBlacklistProtocol protocol = (DeleteBlacklistProtocol) GameProtocolUtil
                .getInstance().createProtocol(1022);
        protocol.setPlayerIds(playerIds);
        GameProtocolUtil.getInstance().sendRequest(this, new BaseCommand[] { protocol });
    }

    /**
     * @Description 删除指定id
     * @param playerId
     */
    public void setup(long playerId, BlacklistCallback callback) {
        // The id list is reused when present. After setupList this is the caller's own list, so
        // clearing it here also empties theirs.
        if (playerIds == null) {
            playerIds = new ArrayList<Long>();
        }
        playerIds.clear();
        playerIds.add(playerId);
        this.callback = callback;
    }

    /**
     * @Description 删除多个id
     * @param playerIds
     */
    public void setupList(List<Long> playerIds, BlacklistCallback callback) {
        // Keeps the caller's list itself; DeleteConfirmDialog passes the adapter's selectedIds, so
        // the ids sent are whatever that list holds when execute runs.
        this.playerIds = playerIds;
        this.callback = callback;
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        // The 1022 result chains into a 1020 fetch so the callback sees the updated list; a
        // failure at either step only shows the message.
        switch (command.resultCode) {
        case 1:
            switch (command.commandId) {
            case 1022:
                GameProtocolUtil.getInstance().sendRequest(this,
                        new int[] { 1020 });
                break;
            case 1020:
                GameActivity.GAME_ACT.hidenLoading();
                callback.onDone();
                break;
            default:
                break;
            }
            break;

        default:
            MainUi.getInstance().animToast.show(command.resultMessage);
            break;
        }

    }

}
