/*
 * Collects the member ids of every checked row in the stratagem panel and passes them to
 * selectMembers when the confirm button is clicked.
 */
package app.norvodex.movecity;

import android.view.View;

import app.ui.util.SoundPlayer;
import java.util.ArrayList;
import java.util.List;

/**
 * “确定”按钮点击事件监听类
 *
 */
public class ConfirmSelectionListener implements View.OnClickListener {

	/**
	 * 谋略Panel
	 */
	public final StratagemPanel panel;
	
	/**
	 * 构造函数
	 * @param panel  谋略Panel
	 */
	public ConfirmSelectionListener(StratagemPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		// The selection is keyed by row position: keyAt(i) gives the i-th selected position, which
		// indexes the member list to fetch that member's id.
		List<Long> ids = new ArrayList<Long>(StratagemPanel.getSelection(panel).size());
		for (int i = 0; i < StratagemPanel.getSelection(panel).size(); i++) {
			ids.add(StratagemPanel.getMemberData(panel).members.get(StratagemPanel.getSelection(panel).keyAt(i)).id);
		}
		panel.selectMembers(ids);
	}
}
