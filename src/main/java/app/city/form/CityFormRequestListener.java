/*
 * Plays a click sound and executes a SkillUpgradeCommand whose TroopState names the owning
 * CityFormWindow as target, carries the current city id, and has both kind and count set to zero.
 */
package app.city.form;

import android.view.View;

import app.command.AppConfig;
import app.ui.util.SoundPlayer;
import game.command.SkillUpgradeCommand;
import game.state.TroopState;

// CityFormWindow 按钮点击监听器：以类型 0 发送 SkillUpgradeCommand
public class CityFormRequestListener implements View.OnClickListener {

    public final CityFormWindow owner;

    public CityFormRequestListener(CityFormWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte)0);
        TroopState req = new TroopState();
        req.target      = owner;
        req.kind        = 0;
        req.timestamp   = AppConfig.cityId;
        req.count       = 0;
        new SkillUpgradeCommand(req).execute();
    }

}
