/*
 * Copies the seek bar value into LimitBuyPage's count and redraws the count and total price; for
 * example, a price of 30 at position 4 shows 120. Unlike ChestSeekListener, it does not cap the
 * count at the buyable amount.
 */
package game.shop.treasure;

import android.widget.SeekBar;

import com.belleria.war2victory.game.ui.widget.GameSeekBar;

public class StockSeekListener implements GameSeekBar.SeekBarListener {

	public final LimitBuyPage page;

	public StockSeekListener(LimitBuyPage page){
		this.page=page;
		
	}
	

	@Override
	public void onTrackingStopped(SeekBar seekBar) {
		
	}

	@Override
	public void onValueChanged(long progress) {
		LimitBuyPage.setCount(page, (int)progress);
		LimitBuyPage.getCountText(page).setText(LimitBuyPage.getCount(page)+"");
		LimitBuyPage.getTotalPriceText(page).setText(LimitBuyPage.getItem(page).getPrice()*LimitBuyPage.getCount(page)+"");
		
	}
	
	

	
	
}
