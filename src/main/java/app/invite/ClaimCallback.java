/*
 * Handles the server reply to a reward claim sent from a progress row of DiamondActivityWindow. On
 * success it shows the granted rewards in a dialog and marks the row's entry as claimed. It then
 * re-sorts the entries and, for type 3 activities, sets the tab red point from the count of
 * entries still claimable. On failure it shows the server message as a toast. It relies on the
 * window's selectedIndex, which the row click sets just before sending.
 */
package app.invite;

import android.view.View;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.ServerInfo;
import app.command.activity.ResponseMessage.ActivityProgress;
import app.mainui.MainUi;
import app.ui.anim.RewardDialog;
import ui.treasure.EquipInfo;

import java.util.ArrayList;
import java.util.Collections;

public class ClaimCallback implements CommandListener {
	public final DiamondActivityWindow.ProgressAdapter.ProgressViewHolder holder;

	public ClaimCallback(DiamondActivityWindow.ProgressAdapter.ProgressViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		// A result code of 1 is the only success case; every other code takes the toast branch.
		if (cmd.resultCode == 1) {
			this.holder.adapter.window.getGameActivity().hidenLoading();
			ArrayList<EquipInfo> rewardList = new ArrayList<EquipInfo>();
			// Only the first rewardCount records are copied: port becomes the EquipInfo icon id as
			// text, url its name and version its count.
			for (int i = 0; i < this.holder.info.rewardCount; i++) {
				ServerInfo reward = this.holder.info.rewards.get(i);
				EquipInfo equip = new EquipInfo();
				equip.iconId = String.valueOf(reward.port);
				equip.name = reward.url;
				equip.type = 4;
				equip.count = reward.version;
				equip.selected = false;
				rewardList.add(equip);
			}
			RewardDialog dialog = new RewardDialog(this.holder.adapter.window.getGameActivity(), 
					rewardList, (byte) 0);
			dialog.showDialog();
			this.holder.claimButton.setVisibility(View.INVISIBLE);
			this.holder.claimedIcon.setVisibility(View.VISIBLE);
			this.holder.info.claimState = 1;
			// The entry is written back at the index stored by the row click before sorting,
			// because the sort can move it to another index.
			this.holder.adapter.window.progressInfo
					.getGroup(this.holder.adapter.window.activityId).entries.set(
							this.holder.adapter.window.selectedIndex,
							this.holder.info);
			Collections.sort(
					this.holder.adapter.window.progressInfo.getGroup(
							this.holder.adapter.window.activityId).entries,
							this.holder.adapter.window.progressInfo.new EntryComparator());
			int count = this.holder.adapter.window.progressInfo.getGroup(
					this.holder.adapter.window.activityId).entries.size(), canGetCount = 0;
			for (int i = 0; i < count; i++) {
				ActivityProgress progress = this.holder.adapter.window.progressInfo.getGroup(
						this.holder.adapter.window.activityId).entries.get(i);
				// An entry is still claimable when unclaimed and its progress has reached its
				// target: 50 of 50 counts, 49 of 50 does not.
				if (progress.claimState == 0 && progress.progress >= progress.target) {
					canGetCount++;
				}
			}
			// For type 3 the red point stays while any entry can be claimed; when none is left it
			// is hidden and the hold taken in refreshState is released.
			if (this.holder.adapter.window.task.type == 3) {
				if (canGetCount > 0) {
					this.holder.adapter.window.setTabIconVisible(true);
				} else {
					this.holder.adapter.window.setTabIconVisible(false);
					this.holder.adapter.window.callback.release();
				}
			}

			this.holder.adapter.window.adapter.notifyDataSetChanged();
		} else {
			this.holder.adapter.window.getGameActivity().hidenLoading();
			MainUi.getInstance().animToast.show(cmd.resultMessage);
		}
	}
}
