/*
 * Reacts to slider moves on a BusinessBuyPage. It stores the amount, updates the total price,
 * projected balance and diamond cost, and enables submit only for a positive amount.
 */
package app.ui.bourse;

import android.widget.SeekBar;

import com.belleria.war2victory.game.ui.widget.GameSeekBar;

import app.ui.util.UiHelper;

public class SeekBarListener implements GameSeekBar.SeekBarListener {
    private final BusinessBuyPage page;

    public SeekBarListener(BusinessBuyPage page) {
        this.page = page;
    }

    @Override
    public void onTrackingStopped(SeekBar seekBar) {
    }

    @Override
    public void onValueChanged(long progress) {
        page.amount = (int) progress;

        // 刷新进度显示
        page.seekBar.setRightLabel1Text(UiHelper.formatGroupedNumber(progress));
        // Uses float math. A unit price of 20 at progress 250 gives ceil(50.0) = 50, and progress
        // 1 gives ceil(0.2) = 1.
        page.totalPriceText.setText(((int) Math.ceil(page.unitPrice * (progress / 100f))) + "");

        // Buying adds to the stock and selling subtracts from it: a stock of 1000 at progress 300
        // shows 1300 or 700.
        if (page.businessType == 1) {
            page.balanceText
                    .setText(UiHelper.formatGroupedNumber(page.maxAmount + progress));
        } else {
            page.balanceText
                    .setText(UiHelper.formatGroupedNumber(page.maxAmount - progress));
        }
        // 钻石数
        final int diamond = 5 + 2 * (int) Math.floor(progress / 100000);
        page.seekBar.setRightLabel2Text(Integer.toString(diamond));

        // The submit button may not exist yet if the slider reports a value before createInnerView
        // has run.
        if (page.submitButton != null) {
            page.submitButton.setEnabled(progress > 0);
        }
    }
}
