package app.map.creep;

import android.view.View;

import app.command.AppConfig;
import app.ui.util.SoundPlayer;
import com.belleria.war2victory.activity.GameActivity;

public class SwitchCityListener implements android.view.View.OnClickListener
{
    public final PlayerTileInfoWindow window;

    public SwitchCityListener(final PlayerTileInfoWindow window)
    {
        this.window = window;
    }

    @Override
    public void onClick(final View v)
    {
        SoundPlayer.play((byte) 0);
        // A cityId equal to AppConfig.cityId opens the military view and closes this window.
        // Any other id switches to that city instead.
        if (PlayerTileInfoWindow.getTileInfo(window).cityId == AppConfig.cityId)
        {
            GameActivity.GAME_ACT.enterMilitary();
            GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
        }
        else
            // 切换城市
            GameActivity.GAME_ACT.serverAgent
                    .switchCity(PlayerTileInfoWindow.getTileInfo(window).cityId);
    }
}
