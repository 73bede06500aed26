/*
 * Selects a single member directly when its row is clicked, reusing the same selectMembers path as
 * the confirm button but with a one-element id list.
 */
package app.norvodex.movecity;

import android.view.View;

import app.game.client.data.protocol.member.MemberEntry;
import app.ui.util.SoundPlayer;
import java.util.ArrayList;
import java.util.List;

/**
 * 项目点击事件监听类
 *
 * 
 */
public class ItemClickListener implements View.OnClickListener {

	/**
	 * 选择数据
	 */
	public final StratagemPanel.SelectionHolder owner;
	/**
	 * 成员
	 */
	public final MemberEntry member;

	/**
	 * 构造函数
	 * @param holder  选择数据
	 * @param member  成员
	 */
	public ItemClickListener(StratagemPanel.SelectionHolder holder, MemberEntry member) {
		owner = holder;
		this.member = member;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 1);
		// Sized for exactly one id, since a row click selects only that row's member.
		List<Long> ids = new ArrayList<Long>(1);
		ids.add(member.id);
		owner.panel.selectMembers(ids);
	}
}
