/*
 * A two-pane dialog for sharing resources. The left pane chooses a channel through three check
 * boxes and a name field, and the right pane lists five seek bars, one for each resource index
 * from 0 to 4. createInnerView wires the bottom invite button and every listener. Seek bar maxima
 * come from the producer's limit when shareType is 0 and from its current value otherwise. The
 * static accessors give other classes of the package access to the window's fields.
 */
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
	 * Active share channel, as the check listeners set it: 0 public, 1 private, 2 the player named
	 * in privateName.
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
	 * Holds one amount for each resource index, five in all, lined up by position with seekBars
	 * and armyIcons.
	 */
	public int[] resCounts = new int[5];
	public GameSeekBar[] seekBars = new GameSeekBar[5];
	/**
	 * The row icons, in resource index order from 0 to 4.
	 */
	public int[] armyIcons = {R.drawable.g_ls, R.drawable.g_gt,
			R.drawable.g_sy, R.drawable.g_xk, R.drawable.g_hj};
	/**
	 * 0 from SeekResClickListener or 1 from AffluentResClickListener; it picks the title, the seek
	 * bar maxima and the last character of inviteCode.
	 */
	public byte shareType;

	public ResShareWindow(GameActivity activity, BaseWindow parent,
			byte shareType) {
		super(activity, parent);
		// shareType 0 takes one title string, and any other value takes the other.
		setTitleResource(shareType == 0 ? R.string.nv01s796 : R.string.nv01s797);
		this.shareType = shareType;
	}

	// Accessors the share listeners of this package use
	public static int[] getResCounts(ResShareWindow page) {
		return page.resCounts;
	}

	public static GameSeekBar[] getSeekBars(ResShareWindow page) {
		return page.seekBars;
	}

	public static Button getInviteButton(ResShareWindow page) {
		return page.inviteButton;
	}

	public static String getInviteCode(ResShareWindow page) {
		return page.inviteCode;
	}

	public static void setInviteCode(ResShareWindow page, String code) {
		page.inviteCode = code;
	}

	public static EditText getPrivateName(ResShareWindow page) {
		return page.privateName;
	}

	public static CheckBox getPrivateCheck(ResShareWindow page) {
		return page.privateCheck;
	}

	public static CheckBox getPublicCheck(ResShareWindow page) {
		return page.publicCheck;
	}

	public static CheckBox getLeagueCheck(ResShareWindow page) {
		return page.leagueCheck;
	}

	/** The channel the invite goes to: 0 public, 1 private, 2 the named player. */
	public static int getSelected(ResShareWindow page) {
		return page.selected;
	}

	public static void setSelected(ResShareWindow page, int channel) {
		page.selected = channel;
	}

	/** What the amounts are taken from (the window's shareType), closing the invite code. */
	public static byte getShareType(ResShareWindow page) {
		return page.shareType;
	}

	public static GameActivity getActivity(ResShareWindow page) {
		return page.activity;
	}

	/**
	 * Sets the button text from selected. Case 0 joins the private name's current text with a
	 * fixed suffix, cases 1 and 2 use string resources, and any other value leaves the text
	 * unchanged.
	 */
	private void refrechButtonText() {
		switch (selected) {
		case 0:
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
		// The public channel starts checked before createInnerView attaches any change listener,
		// so no listener sees this initial state.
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
		// Built from resCounts as five comma-separated amounts after "#:res:", then "$" and
		// shareType. With every amount still 0 and shareType 1, it reads #:res:0,0,0,0,0$1.
		inviteCode = "#:res:" + resCounts[0] + "," + resCounts[1] + ","
				+ resCounts[2] + "," + resCounts[3] + "," + resCounts[4] + "$"
				+ shareType;
		inviteButton.setOnClickListener(new ConfirmClickListener(this));
		// Uses privateName and the check boxes from createLeftView, so that method must already
		// have run or these calls throw a NullPointerException.
		privateName.addTextChangedListener(new InputWatcher(this));
		privateCheck.setOnCheckedChangeListener(new OptionOneCheckListener(this));
		publicCheck.setOnCheckedChangeListener(new OptionZeroCheckListener(this));
		leagueCheck.setOnCheckedChangeListener(new OptionTwoCheckListener(this));

		for (int i = 0; i < 5; i++) {
			View rowLayout = View.inflate(activity, R.layout.dialog_map_expedition_content_army_list_item, null);
			LinearLayout seekBarLayout = (LinearLayout) rowLayout.findViewById(R.id.dialog_map_expedition_army_list_item_linearlayout_seekbar_army_amount);
			
			ImageView iconView = (ImageView) rowLayout.findViewById(R.id.dialog_map_expedition_army_list_item_imageview_army_head_portrait);
			iconView.setImageResource(armyIcons[i]);
			// The slider maximum is the producer's limit for index i when shareType is 0 and its
			// current value otherwise, cast to int.
			int maxValue = (int) (shareType == 0 ?
					ResourceProducer.getInstance().getLimit(i)
					: ResourceProducer.getInstance().getValue(i));
			// 数量输入滑动条
			seekBars[i] = new GameSeekBar(activity, new SliderListener(this, i), 0,
					maxValue);
			// The typed-input listener gets the same maximum and the same index as the slider.
			seekBars[i].setInputOnClickListener(new SliderInputClickListener(this,
					maxValue, i));
			// Each bar starts at 0 with a matching "0" label, in line with the initial zeros in
			// resCounts.
			seekBars[i].setProgress(0);
			seekBars[i].setRightLabel1Text("0");
			seekBarLayout.addView(seekBars[i]);
			// Rows go into shareList from createRightView, so that pane must exist before this
			// loop runs.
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
