package app.union.ui;

import android.view.View;

import app.command.union.UnionMember;
import app.ui.util.SoundPlayer;

/*
 * 分配按钮的点击监听器
 */
public class DistributeClickListener implements View.OnClickListener {

	public final UnionMemberTab.MemberAdapter adapter;
	public final UnionMember member;
	
	public DistributeClickListener(UnionMemberTab.MemberAdapter adapter, UnionMember member) {
		this.adapter = adapter;
		this.member = member;
	}
	
	/**
	 * Opens an TorvaNorListPage for this member. It passes the tab's listener, which is null
	 * unless setListener was called.
	 */
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 1);
		
		UnionMemberTab owner = adapter.getOwner();
		TorvaNorListPage page = new TorvaNorListPage(UnionMemberTab.getActivity(owner),
				owner.getTabHost(), member.playerId, UnionMemberTab.getListener(owner));
		UnionMemberTab.getFrame(owner).showWindow(page);
	}

}
