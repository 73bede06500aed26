/*
 * Plays a click sound and opens a UseCityFormDialog with the S09602 format string filled with the
 * form's name; the command goes out only if that dialog is confirmed.
 */
package app.city.form;

import android.view.View;

import com.belleria.war2victorylib.R;

import alert.AlertManager;
import app.ui.util.SoundPlayer;

// CityFormView 使用按钮点击监听器：弹出使用确认框
public class UseCityFormClickListener implements View.OnClickListener {

    public final CityFormView view;

    public UseCityFormClickListener(CityFormView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte)0);
        String msg = String.format(view.activity.getString(R.string.S09602), view.cityForm.name);
        AlertManager.show(view.activity, new UseCityFormDialog(this, view.activity, msg));
    }

}
