/*
 * On a member row tap, plays sound 1, fills a fresh MergeData on the adapter with the member's id
 * and name, the tab host and type 1, then passes it to handler 88 through the adapter's visit.
 */
package app.union.ui;

import android.view.View;

import app.army.data.MergeData;
import app.army.data.PacketFactory;
import app.command.union.UnionMember;
import app.ui.util.SoundPlayer;

/*
 * 成员条目点击监听器
 */
public class InviteClickListener implements View.OnClickListener {

	public final UnionMemberTab.MemberAdapter adapter;
	public final UnionMember member;
	
	public InviteClickListener(UnionMemberTab.MemberAdapter owner, UnionMember member) {
		this.adapter = owner;
		this.member = member;
	}
	
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 1);
		
		// The new MergeData replaces the adapter's previous one before any field is set, so values
		// from an earlier tap cannot carry over.
		adapter.setData(new MergeData());
		adapter.getData().playerId = member.playerId;
		adapter.getData().tabHost = adapter.getOwner().getTabHost();
		adapter.getData().type = 1;
		adapter.getData().playerName = member.name; // 玩家名称
		adapter.visit(PacketFactory.getInstance().getHandler(88));
	}

}
