/*
 * Plays sound 1 on a click of the item-use button in the military school window, then runs a
 * ConscribeCommand with no index, which sends request 11003.
 */
package officer.ui;

import android.view.View;

import app.ui.util.SoundPlayer;

/**
 * 使用道具按钮的点击监听器
 */
public class ConscribeButtonListener implements android.view.View.OnClickListener {

	public final MilitarySchoolWindow window;

	public ConscribeButtonListener(MilitarySchoolWindow window) {
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 1);
		new ConscribeCommand().execute();
	}
	
}
