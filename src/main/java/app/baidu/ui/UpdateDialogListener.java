/*
 * Dialog button handler that, for any button, initializes the third-party SDK on the
 * GameActivityDK and then runs its version update, in that order.
 */
package app.baidu.ui;

import android.content.DialogInterface;

import com.belleria.war2victory.baiduDK.GameActivityDK;

public class UpdateDialogListener implements android.content.DialogInterface.OnClickListener {
	public final GameActivityDK gameDK;

	public UpdateDialogListener(GameActivityDK gameDK) {
		this.gameDK = gameDK;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		gameDK.initThirdSDK();
		gameDK.updateVersion();
	}
}
