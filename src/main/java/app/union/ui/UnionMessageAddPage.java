/*
 * Page for writing a message with a title and a body. createContentView inflates the two inputs,
 * createInnerView adds the submit button, and the page itself handles the click. On click both
 * texts are trimmed, and an empty body or an empty title each stop with their own toast. Otherwise
 * they are sent through a RelocateTask as the name and description of a CityInfo.
 */
package app.union.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.city.rule.model.CityInfo;
import app.city.rule.task.RelocateTask;
import app.mainui.MainUi;
import app.ui.util.SoundPlayer;
import app.ui.window.BaseWindow;

public class UnionMessageAddPage extends BaseWindow implements View.OnClickListener {
	public EditText titleInput;
	public EditText contentInput;

	public UnionMessageAddPage(BaseWindow baseWindow) {
		super(GameActivity.GAME_ACT, baseWindow);
		this.setTitleResource(R.string.S50343);
	}

	@Override
	public View createInnerView() {
		View layout = View.inflate(activity, R.layout.union_messageboard_bottom,
				null);
		Button btnAdd = (Button) (layout.findViewById(R.id.message_add));
		btnAdd.setText(R.string.S10137);
		btnAdd.setOnClickListener(this);
		return layout;
	}

	@Override
	public void onShow() {

	}

	@Override
	public void onHide() {

	}

	@Override
	public void onClose() {

	}

	@Override
	public void onSwitchOut() {

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		// Depends on createContentView having created both inputs.
		String title = titleInput.getText().toString().trim();
		String content = contentInput.getText().toString().trim();
		// The body is checked before the title, so when both are empty only the body toast
		// appears.
		if (TextUtils.isEmpty(content)) {
			MainUi.getInstance().animToast.show(R.string.feesback_content_empty);
			return;
		}

		if (TextUtils.isEmpty(title)) {
			MainUi.getInstance().animToast.show(R.string.S60024);
			return;
		}

		CityInfo cityInfo = new CityInfo();
		cityInfo.name = title;
		cityInfo.description = content;

		new RelocateTask(cityInfo).execute();
	}

	@Override
	public View createContentView() {
		View contentLayout = View
				.inflate(activity, R.layout.union_message_add, null);

		titleInput = (EditText) contentLayout.findViewById(R.id.union_msg_title_input);
		contentInput = (EditText) contentLayout.findViewById(R.id.union_msg_content_input);
		return contentLayout;
	}
}
