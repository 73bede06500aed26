/*
 * Handles the server's answer to a claim on one day of the login-reward list. On success it turns
 * the day's reward items into EquipInfo entries, shows them in a RewardDialog, marks the day
 * claimed both on screen and in the shared list, and re-sorts that list. It then recounts the
 * unlocked days still unclaimed, and for owner task type 3 it shows or hides the tab icon and
 * calls acquire or release on the owner's callback. On failure it only shows the result message as
 * a toast.
 */
package app.invite;

import android.view.View;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.activity.ReturnRewardItem;
import app.ui.anim.RewardDialog;
import app.mainui.MainUi;
import ui.treasure.EquipInfo;

import java.util.ArrayList;
import java.util.Collections;

public class ClaimListener implements CommandListener {

	private final LoginRewardWindow.DayAdapter.DayViewHolder holder;

	public ClaimListener(LoginRewardWindow.DayAdapter.DayViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		int resultCode = command.resultCode;
		{
			holder.adapter.owner.activity.hidenLoading();
			if (command.resultCode == 1) {
				ArrayList<EquipInfo> rewardList = new ArrayList<EquipInfo>();
				// The loop is bounded by itemCount rather than by the list's size, so items must
				// hold at least itemCount entries or get throws.
				for (int i = 0; i < holder.info.itemCount; i++) {
					ReturnRewardItem rewardItem = holder.info.items.get(i);
					EquipInfo rewardInfo = new EquipInfo();
					rewardInfo.name = rewardItem.name;
					rewardInfo.count = rewardItem.count;
					rewardInfo.type = 4;
					rewardInfo.iconId = String.valueOf(rewardItem.iconId);
					rewardInfo.selected = false;
					rewardList.add(rewardInfo);
				}
				new RewardDialog(holder.adapter.owner.activity, rewardList, (byte) 0).showDialog();
				holder.claimButton.setVisibility(View.INVISIBLE);
				holder.claimedIcon.setVisibility(View.VISIBLE);
				holder.info.claimState = 1;
				// The stale entry is taken out and holder.info is appended, and the DayComparator
				// sort then puts the claimed day back in order.
				holder.adapter.owner.info.dayRewards.remove(holder.dayIndex);
				holder.adapter.owner.info.dayRewards.add(holder.info);
				Collections.sort(holder.adapter.owner.info.dayRewards, holder.adapter.owner.info.new DayComparator());
				// count unlocked days whose reward has not been taken yet
				int modifiedRed = 0;
				// With currentDay 3, only days numbered 0 to 2 count as unlocked, so an unclaimed
				// day 3 is not counted.
				for (int i = 0; i < holder.adapter.owner.info.dayRewards.size(); i++) {
					if (holder.adapter.owner.info.dayRewards.get(i).claimState == 0
							&& holder.adapter.owner.info.currentDay - 1 >= holder.adapter.owner.info.dayRewards.get(i).dayNumber) {
						modifiedRed++;
					}
				}
				if (holder.adapter.owner.task.type == 3) {
					if (modifiedRed > 0) {
						// The claiming flag makes acquire run only once while rewards remain,
						// however many claims succeed.
						if (!holder.adapter.owner.claiming) {
							holder.adapter.owner.claiming = true;
							holder.adapter.owner.setTabIconVisible(true);
							holder.adapter.owner.callback.acquire();
						}
					} else {
						holder.adapter.owner.setTabIconVisible(false);
						holder.adapter.owner.callback.release();
					}
				}
				holder.adapter.owner.dayAdapter.notifyDataSetChanged();
			} else {
				MainUi.getInstance().animToast.show(command.resultMessage);
			}
		}
	}
}
