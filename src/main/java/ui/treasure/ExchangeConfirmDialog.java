/*
 * Confirmation alert for using an item, showing the S10104 message. On the primary action, an item
 * of kind 5 opens a RewardDialog built from its reward items, with its required amount and
 * required item id. Any other kind goes into a UnitRecord with the value 1 and runs through
 * GearActionTask with this page as the window. onConfirm dismisses the alert first and then runs
 * the same action.
 */
package ui.treasure;

import android.content.Context;

import com.belleria.war2victorylib.R;

import app.ui.anim.RewardDialog;
import app.command.item.ItemData;
import app.army.data.OpenRequest;
import app.gear.action.GearActionTask;
import app.game.message.UnitRecord;
import alert.AlertManager;
import app.share.coordinate.AlertView;
import app.ui.window.BaseWindow;

public class ExchangeConfirmDialog extends AlertView {
	
	public final ItemData item;
	public final BaseWindow page;
	/**
	 * request keeps the last OpenRequest that was built and stays null until a primary action runs
	 * for an item whose kind is not 5.
	 */
	public OpenRequest request;

	public ExchangeConfirmDialog(Context context, BaseWindow page, ItemData item) {
		super(context);
		setMessageResource(R.string.S10104);
		this.page = page;
		this.item = item;
	}
	
	@Override
    public void onPrimaryClick() {
		if(item.kind == 5) {
			RewardDialog dialog = new RewardDialog(context, item.rewardItems, (byte) 3);
			dialog.setRequirement(item.requiredAmount, item.requiredItemId, 1);
			dialog.showDialog();
		} else {
			UnitRecord record = new UnitRecord(item, 1);
			request = new OpenRequest();
			request.record = record;
			request.window = page;
			GearActionTask task = new GearActionTask(request);
			task.execute();
		}
	}
	
	public void onConfirm() {
		AlertManager.dismiss();
		onPrimaryClick();
	}

}
