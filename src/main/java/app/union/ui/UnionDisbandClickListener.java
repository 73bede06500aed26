/*
 * Click handler that plays a sound and compares the union's current member count with its maximum.
 * While there is room, it runs ChatSendCommand with the page's position; when the union is full,
 * it only shows a toast.
 */
package app.union.ui;

import android.view.View;

import com.belleria.war2victorylib.R;

import app.ui.util.SoundPlayer;
import app.mainui.MainUi;
import app.city.rule.task.ChatSendCommand;

public class UnionDisbandClickListener implements View.OnClickListener {
	private final UnionInfoPage owner;

	public UnionDisbandClickListener(UnionInfoPage parentPanel) {
		this.owner = parentPanel;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		// For example, 20 of 20 members takes the toast branch, while 19 of 20 runs the command.
		if (UnionInfoPage.getUnionData(this.owner).info.currentMembers >= UnionInfoPage
				.getUnionData(this.owner).info.maxMembers) {
			MainUi.getInstance()
					.animToast.show(R.string.nv01s197);
		} else {
			new ChatSendCommand(UnionInfoPage
					.getPosition(this.owner)).execute();
		}
	}
}
