/*
 * Handles a tap on a member checkbox: it plays a sound, copies the member's name into the page
 * label, and stores that member's playerId as the selection.
 */
package app.union.ui;

import android.view.View;

import app.command.union.UnionMember;
import app.ui.util.SoundPlayer;

public class MasterSelectListener implements View.OnClickListener {
    public final ChangeMasterPage.MasterMemberAdapter owner;
	public final UnionMember member;

	/**
	 * 构造函数
	 * 
	 * @param member 单个成员信息
	 */
	public MasterSelectListener(ChangeMasterPage.MasterMemberAdapter owner, UnionMember member) {
		this.owner = owner;
        this.member = member;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		ChangeMasterPage.getMasterNameView(owner.page).setText(member.name);
		owner.selectedId = member.playerId;
		// Repainting re-runs getView, so only the newly selected row keeps its check.
		owner.notifyDataSetChanged();
	}

}
