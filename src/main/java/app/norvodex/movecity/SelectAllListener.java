/*
 * Marks every row of the stratagem panel's member list as selected and redraws the list so that
 * all the checkboxes appear checked.
 */
package app.norvodex.movecity;

import android.view.View;

import app.ui.util.SoundPlayer;
import java.util.List;

/**
 * “全部”按钮点击事件监听类
 *
 */
public class SelectAllListener implements View.OnClickListener {

	/**
	 * 谋略Panel
	 */
	public final StratagemPanel panel;
	
	/**
	 * 构造函数
	 * @param panel  谋略Panel
	 */
	public SelectAllListener(StratagemPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		List list = StratagemPanel.getMemberData(panel).members;
		for (int i = 0; i < list.size(); i++) {
			// Puts each position from 0 to members.size() - 1, the same position keys that
			// ItemCheckedListener and ConfirmSelectionListener use.
			StratagemPanel.getSelection(panel).put(i, true);
		}
		StratagemPanel.getAdapter(panel).notifyDataSetChanged();
	}
}
