/*
 * Works out the player's city id from the player info (1017) and rank config (5001) objects
 * returned by createProtocol.
 */
package app.city.rule;

import app.command.GameProtocolUtil;
import app.command.union.RankConfig;
import app.command.player.PlayerInfo;
import app.union.ui.UnionCallback;

/**
 * 检测城池操作权限
 *
 */
public class CityIdResolver implements UnionCallback {

   public static int resolveCityId(){
		PlayerInfo playerinfo = (PlayerInfo)GameProtocolUtil.getInstance().createProtocol(1017);
		RankConfig rankConfig = (RankConfig)GameProtocolUtil.getInstance().createProtocol(5001);
		int rankIndex = playerinfo.rankIndex;
		int cityId = rankConfig.rankId == -1 ? -1 : rankIndex;
        // Returns -1 when rankId is -1 or there are no entries, otherwise rankIndex; e.g. rankId
        // 3, two entries and rankIndex 5 give 5.
        return (rankConfig.entries == null || rankConfig.entries.size() <=0)?-1:cityId;
    }

}
