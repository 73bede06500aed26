/*
 * Submits a sell order from a BourseSellDialog. It shows the loading indicator, reads the dialog's
 * three sliders and union checkbox, fills SellCommand 16005 and sends it with the dialog as the
 * listener for the result.
 */
package app.ui.bourse;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.command.trade.SellCommand;
import app.ui.util.SoundPlayer;

public class SubmitClickListener implements View.OnClickListener {
    private final BourseSellDialog page;

    public SubmitClickListener(BourseSellDialog page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        GameActivity.GAME_ACT.showLoading();

        int countOnce = page.seekBars[0].getProgress();
        // Integer math: 250 × 30 / 100 = 75. A result of 0 or below, such as 3 × 10 / 100 = 0, is
        // raised to 1.
        int percent = page.seekBars[0].getProgress()
                * page.seekBars[1].getProgress() / 100;
        percent = percent <= 0 ? 1 : percent;
        int timeHours = page.seekBars[2].getProgress();

        // The checkbox is sent as byte 1 or 0.
        byte unionChecked = (byte) (page.unionCheckBox.isChecked() ? 1 : 0);

        SellCommand command = (SellCommand) GameProtocolUtil
                .getInstance().createProtocol(16005);
        command.setParams((byte) page.kind, countOnce, percent, timeHours, unionChecked);
        GameProtocolUtil.getInstance().sendRequest(this.page, new int[]{16005});
    }
}
