/*
 * Opens a numeric input dialog for the tax rate with an upper limit of 100. The typed value
 * reaches RateInputCallback, which updates the panel and sends the rate.
 */
package app.norvodex.movecity;

import android.view.View;

import dialog.confirm.NumberInputDialog;
import alert.AlertManager;
import app.ui.util.SoundPlayer;
import com.belleria.war2victory.activity.GameActivity;

/**
 * 税率输入按钮监听类
 * 
 */
public class InputButtonListener implements View.OnClickListener {
	/**
	 * 城池政务面板
	 */
	public final CityGovernmentPanel panel;

	/**
	 * 构造函数
	 * 
	 * @param panel 城池政务面板
	 */
	public InputButtonListener(CityGovernmentPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 1);
		NumberInputDialog dialog = new NumberInputDialog(
				new RateInputCallback(this));
		// The dialog limit matches the 100 ceiling that RateInputCallback also applies.
		dialog.setMaxValue(100);
		AlertManager.show(GameActivity.GAME_ACT, dialog);
	}

}
