/*
 * Fetches troop details with command 1009 and branches on the reply's result type. Type 2 loads
 * data through 11042 and then 12012 before opening a selection panel. Type 3 loads a config
 * through 20011 and shows its url in an intel dialog. Type 4 shows the reply's message in an intel
 * dialog at once, and any other type shows an error toast. Each branch hides the loading indicator
 * only at the point where its chain ends.
 */
package app.troop.task;

import android.text.TextUtils;

import com.belleria.war2victorylib.R;

import app.city.rule.task.CommandBase;
import app.battle.intelligence.IntelDialog;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.player.TroopDetailCommand;
import app.command.treasure.MedalListResponse;
import app.command.officer.BuildupInfo;
import app.command.officer.OfficerInfo;
import app.command.army.BuildingConfig;
import app.mainui.MainUi;
import app.ui.search.TroopSelectPanel;

/**
 * 军队详情任务
 */
public class TroopDetailTask extends CommandBase {
    public final long troopId;

    /**
     * 创建一个军队详情任务
     * 
     * @param troopId 军队id
     */
    public TroopDetailTask(long troopId) {
        super();

        this.troopId = troopId;
    }

    @Override
    public void execute() {
        super.execute();

        TroopDetailCommand item = (TroopDetailCommand) GameProtocolUtil.getInstance().createProtocol(1009);
        item.request(troopId);

        GameProtocolUtil.getInstance().sendRequest(this, new int[] { 1009 });
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch (command.commandId) {
            case 1009:
                TroopDetailCommand troopDetailCommand = (TroopDetailCommand) command;
                // Example: resultType 2 sends 11042, whose completion sends 12012, whose
                // completion opens the panel, making three round trips in all.
                if (troopDetailCommand.resultType == 2) {
                    OfficerInfo officeInfo = (OfficerInfo) (GameProtocolUtil.getInstance()
                            .createProtocol(11002));
                    // Only the 11002 protocol object is filled with the reply's troop info; the
                    // request below lists 11042 alone.
                    officeInfo.officer = troopDetailCommand.troopInfo;

                    BuildupInfo troopInfo = (BuildupInfo) GameProtocolUtil.getInstance().createProtocol(
                            11042);
                    // The troop info id is passed as the player id for 11042.
                    troopInfo.setPlayerId((troopDetailCommand.troopInfo.id));

                    GameProtocolUtil.getInstance().sendRequest(this, new int[] { 11042 });

                } else if (troopDetailCommand.resultType == 3) {
                    BuildingConfig index = (BuildingConfig) GameProtocolUtil.getInstance().createProtocol(
                            20011);
                    // The two parameters from the 1009 reply are forwarded unchanged to 20011.
                    index.setParams(troopDetailCommand.param1, troopDetailCommand.param2);

                    GameProtocolUtil.getInstance().sendRequest(this, new int[] { 20011 });

                } else if (troopDetailCommand.resultType == 4) {
                    // No further request follows this branch, so loading is hidden here rather
                    // than in a later case.
                    IntelDialog dialog = new IntelDialog(activity,
                            activity.uiGetter.createMainPanel(), null, troopDetailCommand.getMessage());
                    windowManager.showWindow(dialog);

                    activity.hidenLoading();
                } else {
                    activity.hidenLoading();
                    MainUi.getInstance().animToast.show(R.string.S10980);
                }
                break;
            case 11042:
                MedalListResponse mailDetailRequest = (MedalListResponse) GameProtocolUtil.getInstance()
                        .createProtocol(12012);

                // The troop id is read from the object returned by createProtocol(1009), not from
                // the command argument. The query type is 2 and the last argument is 0.
                mailDetailRequest.setQuery((byte) 2, ((TroopDetailCommand) GameProtocolUtil
                        .getInstance().createProtocol(1009)).troopInfo.id, 0);

                // The id list is taken from the request object itself, which was created for
                // 12012.
                GameProtocolUtil.getInstance().sendRequest(this, new int[] { mailDetailRequest.commandId });

                break;
            case 12012:
                // Opened with flag true, level 0 and code 10002, whereas the return task opens the
                // same panel with the state's values and code 10001.
                TroopSelectPanel troopSelectPanel = new TroopSelectPanel(activity.uiGetter.createMainPanel(), true, 0,
                        10002);
                windowManager.showWindow(troopSelectPanel);

                activity.hidenLoading();
                break;
            case 20011:
                // The url is read from the object returned by createProtocol(20011), not from the
                // command argument.
                BuildingConfig configCommand = (BuildingConfig) GameProtocolUtil.getInstance().createProtocol(
                        20011);

                // With an empty url the method hides loading and returns before showing a dialog.
                if (TextUtils.isEmpty(configCommand.url)) {
                    activity.hidenLoading();
                    return;
                }

                IntelDialog dialog1 = new IntelDialog(activity,
                        activity.uiGetter.createMainPanel(), null, configCommand.url);
                windowManager.showWindow(dialog1);

                activity.hidenLoading();
                break;
            default:
                break;
        }
    }
}
