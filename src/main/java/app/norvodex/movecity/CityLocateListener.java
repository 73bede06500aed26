/*
 * Chains two requests after an action is confirmed. Once 2025 finishes, it asks for 2001. Once
 * 2001 finishes, it hides loading, closes the current window and centres the map on the city entry
 * for AppConfig.cityId from the 2001 data.
 */
package app.norvodex.movecity;

import com.belleria.war2victory.activity.GameActivity;

import app.command.AppConfig;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.city.CityInfo;
import app.command.city.TargetEntry;
import app.mainui.MainUi;

public class CityLocateListener implements CommandListener {

	public final ActionConfirmDialog dialog;
	
	public CityLocateListener(ActionConfirmDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		
		switch(cmd.commandId) {
		case 2025:
			// Reusing this listener routes the 2001 reply back into the case below.
			GameProtocolUtil.getInstance().sendRequest(this, new int[]{2001});
			break;
		case 2001:
			GameActivity.GAME_ACT.hidenLoading();
			CityInfo city = (CityInfo) GameProtocolUtil.getInstance().createProtocol(
					2001);
			
			// The entry matched by AppConfig.cityId supplies the map position.
			TargetEntry locateEntry = city.getCity(AppConfig.cityId);
			GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
			GameActivity.GAME_ACT.showCityOnMap(locateEntry.x, locateEntry.y);
			MainUi.getInstance().stopCityAnim();
			break;
		}
	}

}
