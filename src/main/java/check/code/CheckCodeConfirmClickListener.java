/*
 * Submits the typed verification code. An empty input only shows a toast. Otherwise the button
 * from getConfirmButton is disabled and re-enabled by EnableConfirmTask after five seconds,
 * loading is shown, and the code is set on the protocol 1034 CheckCodeCommand. That command is
 * then sent, and CheckCodeSubmitListener handles the reply.
 */
package check.code;

import android.os.Handler;
import android.view.View;

import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.command.system.CheckCodeCommand;
import app.mainui.MainUi;
import app.ui.util.SoundPlayer;

public class CheckCodeConfirmClickListener implements View.OnClickListener {
    public final CheckCodeDialog dialog;

    public CheckCodeConfirmClickListener(CheckCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        if (CheckCodeDialog.getCodeInput(dialog).getText().toString().length() == 0) {
            MainUi.getInstance().animToast.show(R.string.nv01s845);
            return;
        }
        CheckCodeDialog.getConfirmButton(dialog).setEnabled(false);
        // new Handler() binds to the looper of the calling thread, which is the UI thread running
        // this click.
        new Handler().postDelayed(new EnableConfirmTask(this), 5000L);
        CheckCodeDialog.getActivity(dialog).showLoading();

        CheckCodeCommand command = (CheckCodeCommand) GameProtocolUtil.getInstance().createProtocol(1034);
        command.setCode(CheckCodeDialog.getCodeInput(dialog).getText().toString());
        GameProtocolUtil.getInstance().sendRequest(new CheckCodeSubmitListener(this), new int[]{1034});
    }

}
