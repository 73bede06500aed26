/*
 * On a click of the random-name button, plays a sound, shows the loading indicator and requests
 * protocol 2028; RandomNameResultCallback hides the indicator and fills in the name.
 */
package app.norvodex.movecity;

import android.view.View;

import app.command.GameProtocolUtil;
import app.ui.util.SoundPlayer;

/**
 * 随机按钮监听
 */
public class RandomNameClickListener implements View.OnClickListener {
    
    public final CityRenameDialog dialog;
    
    public RandomNameClickListener(CityRenameDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        CityRenameDialog.getActivity(dialog).showLoading();
        GameProtocolUtil.getInstance().sendRequest(new RandomNameResultCallback(this), new int[] {2028});
    }
    
}
