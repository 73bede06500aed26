/*
 * Sends carry request type 1 for the owner's headquarters dialog, passing the gold cost narrowed
 * to int. CureGoldClickListener stops any cost above 2,000,000,000, which fits in an int.
 */
package app.ui.expedition;

import android.view.View;

public class CureConfirmListener implements View.OnClickListener{
	public final CureGoldClickListener owner;
	public final long gold;
	
	public CureConfirmListener(CureGoldClickListener t, long g) {
		this.owner=t;
		gold=g;
	}
	
	@Override
	public void onClick(View v) {
		HeadquartersDialog.dispatchCarryRequest(owner.owner,(byte)1,(int)gold);											
	}

}
