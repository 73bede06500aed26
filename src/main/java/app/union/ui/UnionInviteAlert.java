/*
 * Alert for inviting a player by name. The primary button rejects the player's own name with a
 * toast. Otherwise it stores the name in a new RecallData and sends it through packet handler 82.
 */
package app.union.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import app.army.data.MarkerType;
import app.army.data.MessageHandler;
import app.army.data.PacketFactory;
import app.army.data.RecallData;
import app.share.coordinate.AlertView;
import app.mainui.MainUi;
import app.command.GameProtocolUtil;
import app.command.player.PlayerInfo;
import com.belleria.war2victorylib.R;

public class UnionInviteAlert extends AlertView implements MarkerType {

	public EditText nameInput;

	public RecallData inviteRequest;

	public UnionInviteAlert(Context context) {
		super(context);

		contentView = View.inflate(context, R.layout.union_invite_alert, null);

		nameInput = (EditText) contentView.findViewById(R.id.name_input);

		setPrimaryButtonState(R.string.S10085);
		setDangerButtonState(R.string.S10471);
	}

	public void dispatchRequest(MessageHandler messageHandler) {
		messageHandler.handle(inviteRequest);
	}

	@Override
	public void onPrimaryClick() {

		String name = nameInput.getText().toString();
		PlayerInfo playerInfo = (PlayerInfo) GameProtocolUtil.getInstance()
				.createProtocol(1017);

		// The match against the name in protocol 1017 is exact, so a different case or added
		// spaces pass this check, and an empty name is not rejected here.
		if (name.equals(playerInfo.name)) {
			MainUi.getInstance().animToast.show(R.string.nv01s254);
		}
		else {
			// A fresh RecallData is made for each send, so the payload carries the latest name.
			inviteRequest = new RecallData();
			inviteRequest.targetName = name;

			dispatchRequest(PacketFactory.getInstance().getHandler(82));
		}
	}
}
