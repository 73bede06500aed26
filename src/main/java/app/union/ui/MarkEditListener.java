package app.union.ui;

import android.view.View;

import app.army.data.MergeData;
import app.army.data.PacketFactory;
import app.command.union.UnionMemberRankItem;

public class MarkEditListener implements View.OnClickListener {

	public final RankMemberScoreTab.ScoreAdapter owner;
	public final UnionMemberRankItem item;
	
	public MarkEditListener(RankMemberScoreTab.ScoreAdapter owner,UnionMemberRankItem item){
		this.owner = owner;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		// Each click replaces the adapter's data with a fresh MergeData filled from the item, type
		// 1 and the owner panel's tab host, then sends it through handler 88.
		owner.setData(new MergeData());
		owner.getData().playerId = item.playerId;
		owner.getData().tabHost = owner.panel.getTabHost();
		owner.getData().type = 1;
		owner.getData().playerName = item.name;
		owner.visit(PacketFactory.getInstance().getHandler(88));
	}
}
