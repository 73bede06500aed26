package app.map.creep;

import android.view.View;

import app.command.AppConfig;
import app.ui.util.SoundPlayer;
import com.belleria.war2victory.activity.GameActivity;

public class SwitchCityListener implements android.view.View.OnClickListener
{
    public final MapTileInfoWindow2 window;

    public SwitchCityListener(final MapTileInfoWindow2 window)
    {
        this.window = window;
    }

    @Override
    public void onClick(final View v)
    {
        SoundPlayer.play((byte) 0);
        // A cityId equal to AppConfig.cityId opens the military view and closes this window.
        // Any other id switches to that city instead.
        if (MapTileInfoWindow2.getTileInfo(window).cityId == AppConfig.cityId)
        {
            GameActivity.GAME_ACT.enterMilitary();
            GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
        }
        else
            // 切换城市
            GameActivity.GAME_ACT.serverAgent
                    .switchCity(MapTileInfoWindow2.getTileInfo(window).cityId);
    }
}
