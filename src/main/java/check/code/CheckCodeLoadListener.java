/*
 * Handles the reply to a refresh request. It hides loading and, when status is 1, shows the
 * returned image and stores it as codeBitmap on the protocol 26015 listener, the field
 * createScrollContent reads. Whatever the status, the refresh button is disabled again and
 * EnableButtonDelayTask re-enables it after five seconds.
 */
package check.code;

import android.os.Handler;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.system.CheckCodeCommand;
import app.command.push.OnlineCheckListener;

public class CheckCodeLoadListener implements CommandListener {
    public final CheckCodeRefreshClickListener refreshListener;

    public CheckCodeLoadListener(CheckCodeRefreshClickListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        CheckCodeDialog.getActivity(refreshListener.dialog).hidenLoading();
        CheckCodeCommand response = (CheckCodeCommand) command;
        if (response.status == 1) {// 更换验证码
            CheckCodeDialog.getCodeImage(refreshListener.dialog).setImageBitmap(response.image);
            OnlineCheckListener listener = (OnlineCheckListener) GameProtocolUtil.getInstance().createProtocol(26015);
            listener.codeBitmap = response.image;
        }

        CheckCodeDialog.getConfirmButton(refreshListener.dialog).setEnabled(false);
        new Handler().postDelayed(new EnableButtonDelayTask(this), 5000L);
    }
}
