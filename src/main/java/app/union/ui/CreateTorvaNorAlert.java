/*
 * Alert for creating a union. The constructor shows the cost from protocol 5001 and sets up the
 * name field, and onPrimaryClick sends the chosen name through SendTextCommand. The random-name
 * flags in protocol 6 decide the naming mode in both places. When either flag is 1, the field is
 * read-only, RandomNameClick rolls new names, NameCallback writes them into the field, and the
 * send uses the name held in protocol 5059. Otherwise the player types up to 8 characters.
 */
package app.union.ui;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import app.city.rule.task.SendTextCommand;
import app.share.coordinate.AlertView;
import app.command.GameProtocolUtil;
import app.command.system.DefenseRatioConfig;
import app.command.union.RandomNameResult;
import app.command.union.RankConfig;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class CreateTorvaNorAlert extends AlertView {

	public TextView infoText;
	public EditText nameInput;

	public CreateTorvaNorAlert(Context context) {
		super(context);

		contentView = View.inflate(context, R.layout.create_torvanor_alert,
				null);

		infoText = (TextView) contentView.findViewById(R.id.info_text);

		DefenseRatioConfig unionStatus = (DefenseRatioConfig) GameProtocolUtil
				.getInstance().createProtocol(6);

		RankConfig info = (RankConfig) GameProtocolUtil.getInstance()
				.createProtocol(5001);

		// The text always starts with the base cost line, and the extra-cost line is appended only
		// when extraCost is above 0; for example, extraCost 0 gives the base line alone.
		String text = "";
		if (info.extraCost > 0) {
			text = String.format(activity.getResources().getString(
					R.string.S181), info.baseCost);

			text += String.format(activity.getResources().getString(
					R.string.nv01s730), info.extraCost);
		}
		else {
			text = String.format(activity.getResources().getString(
					R.string.S181), info.baseCost);
		}
		infoText.setText(text);

		nameInput = (EditText) contentView
				.findViewById(R.id.torvanor_input);

		// With random names enabled the name can only be rolled, not typed
		if (unionStatus.randomNameEnabled == 1 || unionStatus.randomNameEnabledAlt == 1) {
			nameInput.setFocusable(false);
			nameInput.setInputType(InputType.TYPE_NULL);
			((TextView) contentView.findViewById(R.id.name_txt))
					.setText(R.string.nv01s780);

			ImageButton randomBtn = (ImageButton) contentView
					.findViewById(R.id.btn_random);

			randomBtn.setVisibility(View.VISIBLE);
			randomBtn.setOnClickListener(new RandomNameClick(this));

			// Asks for a first suggested name straight away so the read-only field is not left
			// empty; NameCallback fills it in on success.
			GameProtocolUtil.getInstance().sendRequest(new NameCallback(this),
					new int[] {5059});
		}
		else {
			nameInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(8)});
			nameInput.setSingleLine(true);
		}

		setPrimaryButtonState(R.string.S10085);
	}

	public static GameActivity getActivity(CreateTorvaNorAlert alert) {
		return alert.activity;
	}

	public static EditText getNameInput(CreateTorvaNorAlert alert) {
		return alert.nameInput;
	}

	@Override
	public void onPrimaryClick() {
		String name = nameInput.getText().toString();

		DefenseRatioConfig unionStatus = (DefenseRatioConfig) GameProtocolUtil
				.getInstance().createProtocol(6);

		RandomNameResult result = (RandomNameResult) GameProtocolUtil.getInstance()
				.createProtocol(5059);

		// In random mode the field text is dropped and the suggested name held in protocol 5059 is
		// sent instead.
		if (unionStatus.randomNameEnabled == 1 || unionStatus.randomNameEnabledAlt == 1) {

			name = String.valueOf(result.suggestedName);
		}

		// An empty name sends nothing and leaves the alert open as it is.
		if (name.length() <= 0)
			return;

		new SendTextCommand(name).execute();
	}
}
