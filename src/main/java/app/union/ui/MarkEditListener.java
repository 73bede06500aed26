package app.union.ui;

import android.view.View;

import app.army.data.MergeData;
import app.army.data.PacketFactory;
import app.command.data.MergeItem;

public class MarkEditListener implements View.OnClickListener {

	public final RankMemberScoreTab.ScoreAdapter owner;
	public final MergeItem item;
	
	public MarkEditListener(RankMemberScoreTab.ScoreAdapter owner,MergeItem item){
		this.owner = owner;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		// Each click replaces the adapter's data with a fresh MergeData filled from the item, mode
		// 1 and the owner panel, then sends it through handler 88.
		RankMemberScoreTab.ScoreAdapter.setData(owner,new MergeData());
		RankMemberScoreTab.ScoreAdapter.getData(owner).id = item.id;
		RankMemberScoreTab.ScoreAdapter.getData(owner).owner = owner.panel;
		RankMemberScoreTab.ScoreAdapter.getData(owner).mode = 1;
		RankMemberScoreTab.ScoreAdapter.getData(owner).count = item.count;
		owner.visit(PacketFactory.getInstance().getHandler(88));
	}
}
