/*
 * Handles the confirm button of the rename dialog: it plays a sound, trims the typed name and
 * sends a RenameCityCommand with the dialog's cached city id. When the protocol 6 config sets
 * useRandomName or lockedName to 1, the name id from the protocol 2028 status is sent as a string
 * instead of the typed text.
 */
package app.norvodex.movecity;

import android.view.View;

import com.belleria.war2victorylib.R;

import app.game.ui.ServerTimeView;
import client.war.core.logic.ui.city.rename.RenameCityCommand;
import app.mainui.MainUi;
import app.command.GameProtocolUtil;
import app.command.city.RandomNameStatus;
import app.command.system.DefenseRatioConfig;
import app.ui.util.SoundPlayer;

/**
 * 确定按钮事件
 */
public class CityRenameClickListener implements View.OnClickListener {
    
    public final CityRenameDialog dialog;
    
    public final DefenseRatioConfig cityData;
    
    public CityRenameClickListener(CityRenameDialog dialog, DefenseRatioConfig cityData) {
        this.dialog = dialog;
        this.cityData = cityData;
    }
    
    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 1);
        // Nothing happens, not even a toast, while the dialog has no input field.
        if(null != CityRenameDialog.getNameInput(dialog)) {
            String name = CityRenameDialog.getNameInput(dialog).getText().toString().trim();
            if(name.length() > 0) {
                if(cityData.useRandomName == 1 || cityData.lockedName == 1) {
                    RandomNameStatus randomName = (RandomNameStatus)GameProtocolUtil.getInstance().createProtocol(2028);
                    long currentTime = ServerTimeView.getServerTime();
                    long coolDownTile = randomName.cooldownTime;
                    // The name id is sent only while server time has not passed cooldownTime; for
                    // example, server time 1000 with cooldownTime 900 shows a toast and sends
                    // nothing.
                    if(currentTime > coolDownTile) {
                        MainUi.getInstance().animToast.show(R.string.nv01s779);
                        return;
                    } else {
                        // 随机名时提交的是名字编号
                        name = String.valueOf(randomName.nameId);
                    }
                }
                
                RenameCityCommand command = new RenameCityCommand(CityRenameDialog.getCityId(dialog), name);
                command.execute();
            } else {
                MainUi.getInstance().animToast.show(R.string.nv01s253);
            }
        }
    }
}
