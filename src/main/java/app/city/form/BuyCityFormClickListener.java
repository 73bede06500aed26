/*
 * Plays a click sound and opens a BuyCityFormDialog whose text is the S09603 format string filled
 * with the view's form name; no request is sent until that dialog is confirmed.
 */
package app.city.form;

import android.view.View;

import com.belleria.war2victorylib.R;

import app.ui.util.SoundPlayer;
import alert.AlertManager;

// CityFormView 购买按钮点击监听器：弹出购买确认框
public class BuyCityFormClickListener implements View.OnClickListener {

    public final CityFormView view;

    public BuyCityFormClickListener(CityFormView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte)0);
        String msg = String.format(view.activity.getString(R.string.S09603), view.cityForm.name);
        AlertManager.show(view.activity, new BuyCityFormDialog(this, view.activity, msg));
    }

}
