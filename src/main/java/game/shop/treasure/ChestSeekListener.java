/*
 * Seek bar listener for LimitBuyPage that stores the selected count and redraws the count and
 * total price texts from it.
 */
package game.shop.treasure;

import android.widget.SeekBar;

import com.belleria.war2victory.game.ui.widget.GameSeekBar;

public class ChestSeekListener implements GameSeekBar.SeekBarListener {

	public final LimitBuyPage page;

	public ChestSeekListener(LimitBuyPage page){
		this.page=page;
			
		
	}
	

	@Override
	public void onTrackingStopped(SeekBar seekBar) {
		
	}

	@Override
	public void onValueChanged(long progress) {
		// The count never goes above what may still be bought.
		if (progress>=LimitBuyPage.getItem(page).getBuyableCount()){
			progress=LimitBuyPage.getItem(page).getBuyableCount();
		}
		// Example: with 3 buyable and progress 5, the count stored is 3; at a price of 40 the
		// total shows 120.
		LimitBuyPage.setCount(page, (int)progress);
		LimitBuyPage.getCountText(page).setText(LimitBuyPage.getCount(page)+"");
		LimitBuyPage.getTotalPriceText(page).setText(LimitBuyPage.getItem(page).getPrice()*LimitBuyPage.getCount(page)+"");
		
	}
	
}
