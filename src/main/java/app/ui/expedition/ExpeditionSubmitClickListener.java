/*
 * Sends the expedition as carry request type 0 with an amount of 0. It acts for the dialog behind
 * the confirm button.
 */
package app.ui.expedition;

import android.view.View;

/**
 * 确认出征
 * 
 *
 */
public class ExpeditionSubmitClickListener implements View.OnClickListener{
	public final ConfirmExpeditionClickListener owner;
	
	public ExpeditionSubmitClickListener(ConfirmExpeditionClickListener i) {
		owner=i;
	}
	@Override
	public void onClick(View v) {
		HeadquartersDialog.dispatchCarryRequest(owner.owner,(byte)0, 0);
	}
}
