/*
 * On click, shows the loading overlay and sends protocol 1012 again with the player tile window as
 * listener.
 */
package app.map.creep;

import android.view.View;

import app.command.GameProtocolUtil;
import com.belleria.war2victory.activity.GameActivity;

public class RefreshTileListener implements android.view.View.OnClickListener
{
    public final PlayerTileInfoWindow window;

    public RefreshTileListener(final PlayerTileInfoWindow window)
    {
        this.window = window;
    }

    @Override
    public void onClick(final View v)
    {
        GameActivity.GAME_ACT.showLoading();
        // Unlike PlayerCityListener, it sets no parameters on the command and plays no sound
        // before sending.
        GameProtocolUtil.getInstance().sendRequest(window, new int[]{1012});
    }
}
