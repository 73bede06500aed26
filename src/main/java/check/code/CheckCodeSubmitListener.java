/*
 * Handles the reply to a code submission. Status 0 closes the dialog, shows a success toast and
 * sets the server time countdown to -999999. It also hides both online-check layouts and records
 * GONE in MainUi's matching visibility fields. Any other status shows the new image from the
 * reply, caches it on the protocol 26015 listener and clears the input for another try.
 */
package check.code;

import android.view.View;

import com.belleria.war2victorylib.R;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.system.CheckCodeCommand;
import app.command.push.OnlineCheckListener;
import app.game.ui.ServerTimeView;
import app.mainui.MainUi;

public class CheckCodeSubmitListener implements CommandListener {
    public final CheckCodeConfirmClickListener confirmListener;

    public CheckCodeSubmitListener(CheckCodeConfirmClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        CheckCodeDialog.getActivity(confirmListener.dialog).hidenLoading();
        CheckCodeCommand response = (CheckCodeCommand) command;
        if (response.status == 0) {    // 验证码正确
            CheckCodeDialog.getWindowFrame(confirmListener.dialog).closeCurrentWindow();
            MainUi.getInstance().animToast.show(R.string.nv01s843);

            ServerTimeView.setCountdown(-999999L);
            MainUi.getInstance().onlineCheckVisibility = View.GONE;
            MainUi.getInstance().onlineCheckLayout.setVisibility(View.GONE);
            MainUi.getInstance().onlineCheckLayoutInMapScene.setVisibility(View.GONE);
            MainUi.getInstance().onlineCheckInMapSceneVisibility = View.GONE;
        } else { //验证码错误 更换验证码
            CheckCodeDialog.getCodeImage(confirmListener.dialog).setImageBitmap(response.image);
            OnlineCheckListener listener = (OnlineCheckListener) GameProtocolUtil.getInstance().createProtocol(26015);
            listener.codeBitmap = response.image;
            CheckCodeDialog.getCodeInput(confirmListener.dialog).setText("");
        }
    }
}
