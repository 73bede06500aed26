/*
 * On click, sends request 5050 with an EnrollResultCallback wrapping this listener, which reaches
 * the owner's war panel through it.
 */
package app.union.ui;

import android.view.View;

import app.command.GameProtocolUtil;

public class UnionJoinClickListener implements View.OnClickListener {

	public final UnionWarPage owner;

	public UnionJoinClickListener(UnionWarPage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		GameProtocolUtil.getInstance().sendRequest(new EnrollResultCallback(this), new int[]{5050});
	}

}
