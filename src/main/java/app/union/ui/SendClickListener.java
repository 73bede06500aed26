/*
 * Send-button listener: plays sound 0 and opens a new UnionSendTab, built on the member tab's
 * host, inside that tab's window frame.
 */
package app.union.ui;

import android.view.View;

import app.ui.util.SoundPlayer;

/*
 * 发送按钮点击监听器
 */
public class SendClickListener implements View.OnClickListener {

	public final UnionMemberTab owner;
	
	public SendClickListener(UnionMemberTab owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		
		UnionSendTab tab = new UnionSendTab(owner.getTabHost());
		UnionMemberTab.getFrame(owner).showWindow(tab);
	}

}
