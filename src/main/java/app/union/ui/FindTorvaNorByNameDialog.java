/*
 * Dialog that asks for a name and sends a search for it. The constructor inflates the shared
 * search layout and shows only the name panel, hiding the rank panel and the info text.
 * onPrimaryClick builds an ArmyData from the typed name and the searchType given at construction.
 * It stores that in searchRequest and hands it to handler 92 from PacketFactory through
 * sendRequestTo.
 */
package app.union.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.army.data.ArmyData;
import app.army.data.MarkerType;
import app.army.data.MessageHandler;
import app.army.data.PacketFactory;
import app.share.coordinate.AlertView;

public class FindTorvaNorByNameDialog extends AlertView implements
		MarkerType {

	public byte searchType;
	public EditText nameInput;
	public ArmyData searchRequest;

	public FindTorvaNorByNameDialog(Context context, byte searchType) {
		super(context);
		this.searchType = searchType;
		setPrimaryButtonState(R.string.S10085);
		setDangerButtonState(R.string.S10471);
		contentView = View.inflate(GameActivity.GAME_ACT,
				R.layout.find_torvanor_rand, null);
		nameInput = (EditText) contentView.findViewById(R.id.name_input);
		nameInput.setText("");
		contentView.findViewById(R.id.name_input_panel).setVisibility(
				View.VISIBLE);
		contentView.findViewById(R.id.rank_input_panel)
				.setVisibility(View.GONE);
		contentView.findViewById(R.id.info_text).setVisibility(View.GONE);
	}

	/**
	 * Passes whatever searchRequest holds, which stays null until onPrimaryClick has built one.
	 */
	public void sendRequestTo(MessageHandler handler) {
		handler.handle(this.searchRequest);
	}

	@Override
	public void onPrimaryClick() {
		// An empty field sends nothing and leaves the dialog as is. The text is not trimmed, so a
		// name of only spaces is still sent.
		if (nameInput.getText().toString().equals("")) {
			return;
		}
		searchRequest = new ArmyData();
		searchRequest.name = nameInput.getText().toString();
		searchRequest.type = searchType;
		sendRequestTo(PacketFactory.getInstance().getHandler(92));
	}
}
