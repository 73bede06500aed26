package app.city.form;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.game.ui.widget.GameSeekBar;
import com.belleria.war2victorylib.R;

import app.game.message.ResourceProducer;
import app.ui.util.SoundPlayer;
import app.ui.window.BaseWindow;
import app.ui.window.TwoPaneWindow;

/**
 * 类说明: 分享资源对话框
 */
public class ResShareWindow extends TwoPaneWindow {
	/**
	 * Active share channel: 0 private, 1 public, 2 league, and -1 once any of the three boxes is
	 * unchecked. For -1, refrechButtonText leaves the button text as it was.
	 */
	public int selected;
	public Button inviteButton;
	public String inviteCode;
	public EditText privateName;
	public LinearLayout shareList;
	public CheckBox privateCheck;
	public CheckBox publicCheck;
	public CheckBox leagueCheck;
	/**
	 * resCounts and seekBars are indexed by resource 0..4, in the same order as armyIcons. The
	 * slider loop and inviteCode both assume exactly five entries.
	 */
	public int[] resCounts = new int[5];
	public GameSeekBar[] seekBars = new GameSeekBar[5];
	public int[] armyIcons = {R.drawable.g_ls, R.drawable.g_gt,
			R.drawable.g_sy, R.drawable.g_xk, R.drawable.g_hj};
	public byte shareType;

	public ResShareWindow(GameActivity activity, BaseWindow parent,
			byte shareType) {
		super(activity, parent);
		// shareType 0 or 1 picks the title. It is also appended to inviteCode and chooses each
		// slider's maximum.
		setTitleResource(shareType == 0 ? R.string.nv01s796 : R.string.nv01s797);
		this.shareType = shareType;
	}

	/** 滑动条侦听器 */
	private class SliderListener implements OnSeekBarProgressListener {
		private int index;

		private SliderListener(int index) {
			this.index = index;
		}

		@Override
		public void onProgress(View view, int value) {
			// inviteCode is rebuilt on every slider move. Counts 10,0,5,0,0 with shareType 1 give
			// "#:res:10,0,5,0,0$1".
			resCounts[index] = value;
			inviteCode = "#:res:" + resCounts[0] + "," + resCounts[1] + ","
					+ resCounts[2] + "," + resCounts[3] + "," + resCounts[4]
					+ "$" + shareType;
		}
	}

	private class SliderInputClickListener implements OnClickListener {
		private final int maxcount;
		private final int storageID;

		private SliderInputClickListener(int maxcount, int storageID) {
			this.maxcount = maxcount;
			this.storageID = storageID;
		}

		@Override
		public void onClick(View view) {
			SoundPlayer.play((byte) 0);
			InputDialog dialog = null;
			dialog = new InputDialog(activity, ResShareWindow.this, 0, maxcount);
			activity.mGameWindowManager.showWindow(dialog);
		}
	}

	/** 确认侦听器 */
	private class ConfirmClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
		}
	}

	private class InputWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence text, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence text, int start, int before,
				int count) {
			// Any name text checks the private box, and clearing the text unchecks it. Each change
			// in checked state runs OptionZeroCheckListener.
			privateCheck.setChecked(text.toString().length() > 0);
		}

		@Override
		public void afterTextChanged(Editable arg0) {

		}

	}

	private class OptionZeroCheckListener implements OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Unchecking gives -1 whichever other boxes are still checked.
			selected = isChecked ? 0 : -1;
			refrechButtonText();
		}

	}

	private class OptionOneCheckListener implements OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton arg0, boolean checked) {
			selected = checked ? 1 : -1;
			refrechButtonText();
		}
	}

	private class OptionTwoCheckListener implements OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton arg0, boolean checked) {
			selected = checked ? 2 : -1;
			refrechButtonText();
		}
	}

	private void refrechButtonText() {
		switch (selected) {
		case 0:
			// The private label is built from the name text as it stands at this moment.
			inviteButton.setText(privateName.getText() + "邀请");
			break;
		case 1:
			inviteButton.setText(activity.getString(R.string.S10480));
			break;
		case 2:
			inviteButton.setText(activity.getString(R.string.S10481));
			break;
		}
	}

	@Override
	public View createLeftView() {
		View leftLayout = View.inflate(activity, R.layout.res_share_layout_left, null);
		privateCheck = (CheckBox) leftLayout.findViewById(R.id.channel_private);
		publicCheck = (CheckBox) leftLayout.findViewById(R.id.channel_public);
		leagueCheck = (CheckBox) leftLayout.findViewById(R.id.channel_league);
		privateName = (EditText) leftLayout.findViewById(R.id.private_name);
		// This runs before createInnerView attaches the check listeners, so OptionOneCheckListener
		// is not called for this initial state. createInnerView reads the fields set in this
		// method.
		publicCheck.setChecked(true);
		return leftLayout;
	}

	@Override
	public View createRightView() {
		View rightLayout = View.inflate(activity, R.layout.res_share_layout_right, null);
		shareList = (LinearLayout) rightLayout.findViewById(R.id.res_share_list);
		return rightLayout;
	}

	@Override
	public View createInnerView() {
		View bottomLayout = View.inflate(activity, R.layout.union_invite_bottom, null);
		inviteButton = (Button) bottomLayout.findViewById(R.id.union_invite);
		inviteButton.setText(R.string.S10479);
		// Before any slider moves, every count is 0, e.g. "#:res:0,0,0,0,0$0" for shareType 0.
		inviteCode = "#:res:" + resCounts[0] + "," + resCounts[1] + ","
				+ resCounts[2] + "," + resCounts[3] + "," + resCounts[4] + "$"
				+ shareType;
		inviteButton.setOnClickListener(new ConfirmClickListener());
		// Listeners are attached only after createLeftView has set the initial checked state.
		privateName.addTextChangedListener(new InputWatcher());
		privateCheck.setOnCheckedChangeListener(new OptionZeroCheckListener());
		publicCheck.setOnCheckedChangeListener(new OptionOneCheckListener());
		leagueCheck.setOnCheckedChangeListener(new OptionTwoCheckListener());

		for (int i = 0; i < 5; i++) {
			View rowLayout = View.inflate(activity, R.layout.dialog_map_expedition_content_army_list_item, null);
			LinearLayout seekBarLayout = (LinearLayout) rowLayout.findViewById(R.id.dialog_map_expedition_army_list_item_linearlayout_seekbar_army_amount);
			
			ImageView iconView = (ImageView) rowLayout.findViewById(R.id.dialog_map_expedition_army_list_item_imageview_army_head_portrait);
			iconView.setImageResource(armyIcons[i]);
			// Type 0 caps each slider at getLimit(i); type 1 caps it at getValue(i). The cast
			// narrows the value to int.
			int maxValue = (int) (shareType == 0 ?
					ResourceProducer.getInstance().getLimit(i)
					: ResourceProducer.getInstance().getValue(i));
			// 数量输入滑动条
			seekBars[i] = new GameSeekBar(activity, new SliderListener(i), 0,
					maxValue);
			seekBars[i].setInputOnClickListener(new SliderInputClickListener(
					maxValue, i));
			// Progress starts at 0, matching the zeroed resCounts.
			seekBars[i].setProgress(0);
			seekBars[i].setRightLabel1Text("0");
			seekBarLayout.addView(seekBars[i]);
			shareList.addView(rowLayout);
		}

		return bottomLayout;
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
	public void onShow() {

	}

	@Override
	public void onRefresh() {

	}
}
