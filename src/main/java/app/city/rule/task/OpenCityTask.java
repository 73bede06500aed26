/*
 * Opens the union panel after refreshing data. execute resets the 5008 list packet, asks for its
 * first page and sends 1017, 5001 and 5057. On the 5001 reply the player's city id is resolved;
 * with no city and returnToGame set, it hides the alliance help icon and shows an InfoAlert
 * instead. With a city whose first rank entry has status 1, it first requests 14010 for the
 * player's legion. Otherwise, and after the 14010 reply, it opens UnionFragment on tab 7 when
 * retryOnFail is set, or else on tab cityId.
 */
package app.city.rule.task;

import com.belleria.war2victory.activity.GameActivity;

import alert.AlertManager;
import app.ui.alert.InfoAlert;
import app.city.rule.CityIdResolver;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.union.TorvaNorRankEntry;
import app.command.union.TorvaNorSettings;
import app.command.union.DiplomacyListPacket;
import app.command.union.RankConfig;
import app.command.player.PlayerInfo;
import app.command.legion.BuildingListResponse;
import app.mainui.MainUi;
import app.ui.window.TabWindow;
import app.union.ui.UnionFragment;

/**
 * 打开联盟信息面板
 *
 */
public class OpenCityTask extends CommandBase {
	/**
	 * When set and no city resolves, an InfoAlert replaces the panel.
	 */
	public boolean returnToGame;
	/**
	 * Tab index sendCommand passes to the panel; 0 unless given.
	 */
	public int cityId = 0;
	/**
	 * When set, the panel opens on tab 7 instead of the cityId tab.
	 */
	public boolean retryOnFail;

	public OpenCityTask() {
		this(0);
    }

	public OpenCityTask(int cityId) {
		this(cityId, false, false);
    }
	public OpenCityTask(int cityId, boolean returnToGame,boolean retryOnFail) {
		this.returnToGame = returnToGame;
		this.cityId = cityId;
		this.retryOnFail = retryOnFail;
    }

    @Override
    public void execute() {
        this.activity.showLoading();
        DiplomacyListPacket diplomacyListPacket = (DiplomacyListPacket)GameProtocolUtil.getInstance().createProtocol(5008);
        diplomacyListPacket.reset();
        diplomacyListPacket.requestPage((byte)0, 1);
        this.commandManager.sendRequest(this, 1017, 5001, 5057);
    }

	/**
	 * Hides loading before showing the panel on the given tab.
	 */
	public final void sendCommandWith(int sourGameIndext) {

		this.activity.hidenLoading();
		TabWindow alyPannl = new UnionFragment();
		alyPannl.setCurrentIndex(sourGameIndext);
		this.windowManager.showWindow(alyPannl);

	}

	/**
	 * Same as sendCommandWith, but the tab comes from the cityId field.
	 */
	public final void sendCommand() {
		this.activity.hidenLoading();
		TabWindow alyPannl = new UnionFragment();
		alyPannl.setCurrentIndex(cityId);
		this.windowManager.showWindow(alyPannl);

	}

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch(command.commandId) {
            case 5001:
                RankConfig listSCMD070A = (RankConfig)command;

                PlayerInfo playerinfo = (PlayerInfo)GameProtocolUtil.getInstance().createProtocol(1017);
                    BuildingListResponse req = (BuildingListResponse)GameProtocolUtil.getInstance().createProtocol(14010);
                    // The legion id comes from the player's cityId cast to int, and is set before
                    // 14010 may be sent.
                    req.setLegionId((int) playerinfo.cityId);
                // This local shadows the field of the same name; the field still picks the tab in
                // sendCommand.
                int cityId = CityIdResolver.resolveCityId();

                
                // With no city and returnToGame false, control falls through to sendCommand and
                // the panel still opens.
                if(cityId == -1){
                	if(returnToGame){
                		MainUi.getInstance().allianceHelpIcon.hide();
                        AlertManager.show(GameActivity.GAME_ACT, new InfoAlert(GameActivity.GAME_ACT));
                		GameActivity.GAME_ACT.hidenLoading();
	                   	return;
                	}
                }else{
                    TorvaNorSettings settings = (TorvaNorSettings) GameProtocolUtil.getInstance().createProtocol(5034);
                    settings.setMode(1);
                	// entries is non-empty here, because resolveCityId returns -1 for an empty
                	// list. Status 1 defers the panel until the 14010 reply, which applies the
                	// same tab choice.
                	TorvaNorRankEntry armyRank = listSCMD070A.entries.get(0);
                	if(armyRank != null){
                    	if(armyRank.status == 1){
                    		GameProtocolUtil.getInstance().sendRequest(this, 14010);
                    		break;
                    	}
                	}
                    if(retryOnFail){
                    	sendCommandWith(7);
                    	break;
                    }
                }
                sendCommand();
                break;
            case 14010:
            	if(retryOnFail){
                	sendCommandWith(7);
                	break;
                }
                sendCommand();
                break;
        }

    }
}
