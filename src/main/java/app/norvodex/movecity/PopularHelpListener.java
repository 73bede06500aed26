/*
 * Shows the help message from string nv01s094 with the click sound when the population help button
 * is clicked.
 */
package app.norvodex.movecity;

import android.view.View;

import app.ui.util.DialogHelper;
import app.ui.util.SoundPlayer;
import com.belleria.war2victorylib.R;

/**
 * 民忠详情按钮监听类
 *
 */
public class PopularHelpListener implements View.OnClickListener {
	/**
	 * 城池政务页面
	 */
	public final CityGovernmentPanel panel;

	/**
	 * 构造函数
	 * @param panel  城池政务页面
	 */
	public PopularHelpListener(CityGovernmentPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 1);
		DialogHelper.showMessageRes(R.string.nv01s094, null);
	}

}
