/*
 * Handles a tap on a member row's delete button: plays sound 0, then shows a TargetActionDialog
 * built from the member's name and player id through AlertManager on the owning tab's activity.
 */
package app.union.ui;

import android.view.View;

import alert.AlertManager;
import app.command.union.UnionMember;
import app.ui.util.SoundPlayer;

/*
 * 删除成员的按钮点击监听器
 */
public class DeleteMemberClickListener2 implements View.OnClickListener {

	public final UnionMemberTab.MemberAdapter adapter;
	public final UnionMember member;
	
	public DeleteMemberClickListener2(UnionMemberTab.MemberAdapter adapter, UnionMember member) {
		this.adapter = adapter;
		this.member = member;
	}
	
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		
		UnionMemberTab owner = adapter.getOwner();
		TargetActionDialog dialog = new TargetActionDialog(UnionMemberTab.getActivity(owner), 
				member.name, member.playerId);
		AlertManager.show(UnionMemberTab.getActivity(owner),dialog);
	}

}
