/*
 * Plays click sound 1 and opens a CityFormDetailDialog whose text is the S09603 format string
 * filled with this row's form name, reaching the activity through the adapter's window.
 */
package app.city.form;

import android.view.View;

import com.belleria.war2victorylib.R;

import alert.AlertManager;
import app.command.city.CityForm;
import app.ui.util.SoundPlayer;

// CityFormAdapter 列表项购买点击监听器：弹出购买确认框
public class CityFormDetailClickListener implements View.OnClickListener {

    public final CityFormWindow.CityFormAdapter adapter;
    public final CityForm                   form;

    public CityFormDetailClickListener(CityFormWindow.CityFormAdapter adapter, CityForm form) {
        this.adapter    = adapter;
        this.form       = form;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte)1);
        String txt = String.format(adapter.window.activity.getString(R.string.S09603), form.name);
        AlertManager.show(adapter.window.activity, new CityFormDetailDialog(this, adapter.window.activity, txt));
    }

}
