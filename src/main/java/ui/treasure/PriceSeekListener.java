/*
 * Follows the recycle slider of a stockpile recycle panel. Each change is clamped to the item's
 * count, shown as a grouped number, turned into a total price, used to enable the recycle button
 * and stored as the panel's selected amount.
 */
package ui.treasure;

import android.widget.SeekBar;
import android.widget.TextView;

import app.ui.util.UiHelper;
import com.belleria.war2victory.game.ui.widget.GameSeekBar;

public class PriceSeekListener implements GameSeekBar.SeekBarListener {
   public final TextView priceView;
   public final StockpileRecyclePanel owner;

   public PriceSeekListener(final StockpileRecyclePanel owner, final TextView priceView) {
      this.owner = owner;
      this.priceView = priceView;
   }

   @Override
   public void onTrackingStopped(final SeekBar seekBar) {
   }

   @Override
   public void onValueChanged(long progress) {
      // Values above the stock are clamped. With a count of 5, a progress of 8 becomes 5.
      if (progress >= StockpileRecyclePanel.getItem(this.owner).count) {
         progress = StockpileRecyclePanel.getItem(this.owner).count;
      }
      StockpileRecyclePanel.getSeekBar(this.owner).setRightLabel1Text(UiHelper.formatGroupedNumber(progress));
      // The total is unit price times amount. A price of 20 with an amount of 5 shows the price
      // name followed by "x100".
      this.priceView.setText(StockpileRecyclePanel.getItem(this.owner).priceName + "x" + StockpileRecyclePanel.getItem(this.owner).price * progress);
      if (StockpileRecyclePanel.getRecycleButton(this.owner) != null) {
         // The button may not exist yet, so it is null-checked. A clamped amount of 0 disables it.
         StockpileRecyclePanel.getRecycleButton(this.owner).setEnabled(progress > 0L);
      }
      // The stored amount is the clamped value, not the raw slider position.
      StockpileRecyclePanel.setSelectedAmount(this.owner, progress);
   }
}
