/*
 * Receives the text typed into the number dialog opened by InputClickListener and moves the
 * LimitBuyPage seek bar to that value.
 */
package game.shop.treasure;

import com.belleria.war2victory.activity.GameActivity;

public class NumberInputCallback implements GameActivity.ResultCallback {

	public final InputClickListener owner;

	public NumberInputCallback(InputClickListener owner){
		this.owner=owner;
	}
	
	@Override
	public void onResult(String numberStr) {
		String isNumber=numberStr.trim();
			try {
				// Surrounding spaces are trimmed first, so " 5 " sets the progress to 5.
				int count=Integer.parseInt(isNumber);
				LimitBuyPage.getSeekBar(owner.page).setProgress(count);
			} catch (Exception e) {
				// Input that is no number selects the maximum.
				LimitBuyPage.getSeekBar(owner.page).setProgress(LimitBuyPage.getSeekBar(owner.page).getMax());

			}	
		
	}



}
