/*
 * Follows the purchase seek bar: each value is capped at panel.maxBuyCount, shown as the count and
 * as price times count, and stored in panel.minCount, which ConfirmClickListener uses as the
 * amount to buy.
 */
package game.shop.treasure;

import android.widget.SeekBar;
import android.widget.TextView;

import com.belleria.war2victory.game.ui.widget.GameSeekBar;

import app.ui.util.UiHelper;

/**
 * 购买数量滑动条监听
 */
public class BuffSeekListener implements GameSeekBar.SeekBarListener {
	public final ChestBuyPage panel;
	public final TextView currentView;
	public final TextView totalView;

	public BuffSeekListener(ChestBuyPage panel, TextView currentView,
			TextView totalView) {
		this.panel = panel;
		this.currentView = currentView;
		this.totalView = totalView;
	}

	@Override
	public void onTrackingStopped(SeekBar seekBar) {
	}

	@Override
	public void onValueChanged(long progress) {
		// Example: maxBuyCount 10 and progress 12 give 10, and a price of 50 shows 500.
		if (progress >= panel.maxBuyCount) {
			progress = panel.maxBuyCount;
		}
		currentView.setText(UiHelper.formatGroupedNumber(progress));
		totalView.setText(UiHelper.formatGroupedNumber(panel.chestItem.price
				* progress));
		panel.minCount = progress;
	}
}
