/*
 * Each instance is bound to one adapter, form and type; a click plays a sound and executes an
 * ArmyCreateCommand whose BuildState carries the city id, the form's id as count, the type as
 * level and the adapter's window as target.
 */
package app.city.form;

import android.view.View;

import app.command.AppConfig;
import app.command.city.CityForm;
import app.ui.util.SoundPlayer;
import game.command.ArmyCreateCommand;
import game.state.BuildState;

// CityFormAdapter 列表项点击监听器：发送 ArmyCreateCommand
public class CityFormSendListener implements View.OnClickListener {

    public final CityFormWindow.CityFormAdapter adapter;
    public final CityForm                   form;
    public final int                            type;

    public CityFormSendListener(CityFormWindow.CityFormAdapter adapter, CityForm form, int type) {
        this.adapter    = adapter;
        this.form       = form;
        this.type       = type;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        BuildState req = new BuildState();
        req.timestamp   = AppConfig.cityId;
        req.count       = form.id;
        req.target      = adapter.window;
        req.level       = type;
        new ArmyCreateCommand(req).execute();
    }

}
