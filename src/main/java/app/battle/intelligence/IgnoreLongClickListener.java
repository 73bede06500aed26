/*
 * Handles long clicks on an IntelDialog by doing nothing and returning false, so the press is not
 * consumed.
 */
package app.battle.intelligence;

import android.view.View;

public class IgnoreLongClickListener implements View.OnLongClickListener {
	public final IntelDialog page;

	public IgnoreLongClickListener(IntelDialog page) {
		this.page = page;
	}

	@Override
	public boolean onLongClick(View v) {
		// 长按不处理
		return false;
	}
}
