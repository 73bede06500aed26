/*
 * On click, plays sound 0. Only when the window's tile is a player cell does it request a visit to
 * that city with protocol 1012, showing the loading overlay and naming the window as the reply
 * listener.
 */
package app.map.creep;

import android.view.View;

import app.command.GameProtocolUtil;
import app.command.map.CellType;
import app.command.map.TileInfo;
import app.command.player.CityVisitCommand;
import app.ui.util.SoundPlayer;
import com.belleria.war2victory.activity.GameActivity;

public class PlayerCityListener implements android.view.View.OnClickListener
{
    public final PlayerTileInfoWindow window;

    public PlayerCityListener(final PlayerTileInfoWindow window)
    {
        this.window = window;
    }

    @Override
    public void onClick(final View v)
    {
        SoundPlayer.play((byte) 0);
        // For any other cell type the click does nothing beyond the sound.
        if (PlayerTileInfoWindow.getTileInfo(window).cellType == CellType.PLAYER)
        {
            final TileInfo tileInfo = PlayerTileInfoWindow.getTileInfo(window);
            final CityVisitCommand request_player_city = (CityVisitCommand) GameProtocolUtil
                    .getInstance().createProtocol(1012);
            // The tile id and the fixed byte 0 are set on the command object from createProtocol
            // before the 1012 request is sent.
            request_player_city.request(tileInfo.tileId, (byte) 0);
            GameActivity.GAME_ACT.showLoading();
            GameProtocolUtil.getInstance().sendRequest(window, new int[]{1012});
        }
    }
}
