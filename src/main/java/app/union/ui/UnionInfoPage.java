/*
 * Two-pane window that shows one union's details from protocol 5033 and offers actions based on
 * the player's standing. The constructor turns the player's status from protocol 1017 into
 * actionState: -1, 0 for statuses 0 to 3, or 4. A 0 becomes 4 when position equals the player's
 * unionId. createInnerView and onRefresh use actionState to show join or apply for -1, the two
 * diplomacy buttons for 0, and no buttons for 4. Click handlers in this package reach the page's
 * state through the static accessors and send through dispatchRequest, whose payload depends on
 * mode.
 */
package app.union.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import app.army.data.ArmyData;
import app.army.data.MarkerType;
import app.army.data.MessageHandler;
import app.army.data.TroopData;
import app.ui.window.BaseWindow;
import app.ui.window.TwoPaneWindow;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.GameProtocolUtil;
import app.command.system.DefenseRatioConfig;
import app.command.player.PlayerInfo;
import app.command.union.TorvaNorRankResult;
import app.ui.util.UiHelper;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.layout.view.GradientTextView;
import com.belleria.war2victorylib.R;

public class UnionInfoPage extends TwoPaneWindow implements MarkerType,
		PositionTable {

	public TextView armyNameText;
	public TextView leadNameText;
	public TextView initiatorNameText;
	public TextView rankText;
	public TextView prestigeText;
	public TextView memberText;
	public ImageView iconView;

	public TableRow capitalRow;
	public View capitalLine;
	public TextView capitalLevelText;

	public GradientTextView pointsText;

	public Button applyButton;
	public Button joinButton;
	public Button addAllyButton;
	public Button addEnemyButton;

	/**
	 * Payload that dispatchRequest sends when mode is 1.
	 */
	public TroopData selectedCommand;
	/**
	 * Payload that dispatchRequest sends when mode is anything but 1; AllyAddClick fills it.
	 */
	public ArmyData plainRequest;
	public byte mode;
	/**
	 * Named mode values, set to 0 and 1 in the constructor; dispatchRequest compares mode against
	 * the literal 1.
	 */
	public final byte modeNormal;
	public final byte modeSelected;

	/**
	 * Compared with the player's unionId to detect the player's own union.
	 */
	public int position;
	public TorvaNorRankResult unionData;
	public DefenseRatioConfig unionStatus;
	/**
	 * Only -1, 0 or 4. A status outside -1 to 4 leaves the default 0, which the own-union check
	 * below can still turn into 4.
	 */
	public int actionState;

	public UnionInfoPage(BaseWindow parent, int position) {
		super(GameActivity.GAME_ACT, parent);
		modeNormal = 0;
		modeSelected = 1;
		this.position = position;

		// unionData and unionStatus are read once here from the shared protocol objects, and every
		// later view build and refresh uses them.
		unionData = (TorvaNorRankResult) GameProtocolUtil.getInstance()
				.createProtocol(5033);

		unionStatus = (DefenseRatioConfig) GameProtocolUtil
				.getInstance().createProtocol(6);

		PlayerInfo playInfo = (PlayerInfo) GameProtocolUtil.getInstance()
				.createProtocol(1017);

		// Maps status to actionState; for example, status 2 gives 0 and status 4 gives 4.
		switch (playInfo.status) {
		case -1:
			actionState = -1;
			break;

		case 0:
		case 1:
		case 2:
		case 3:
			actionState = 0;
			break;

		case 4:
			actionState = 4;
			break;
		}

		// The player's own union gets no diplomacy buttons
		if (actionState == 0) {
			if (position == playInfo.unionId) {
				actionState = 4;
			}
		}

		this.setTitleResource(R.string.S10018);
	}

	/**
	 * The static setters and getters let the click handlers in this package read and change the
	 * page's request state; each setter returns the value it stored.
	 */
	public static byte setMode(UnionInfoPage page, byte mode) {
		page.mode = mode;
		return mode;
	}

	public static ArmyData setPlainRequest(UnionInfoPage page, ArmyData request) {
		page.plainRequest = request;
		return request;
	}

	public static TroopData getSelectedCommand(UnionInfoPage page) {
		return page.selectedCommand;
	}

	public static TroopData setSelectedCommand(UnionInfoPage page, TroopData command) {
		page.selectedCommand = command;
		return command;
	}

	public static int getPosition(UnionInfoPage page) {
		return page.position;
	}

	public static TorvaNorRankResult getUnionData(UnionInfoPage page) {
		return page.unionData;
	}

	public static ArmyData getPlainRequest(UnionInfoPage page) {
		return page.plainRequest;
	}

	@Override
	public View createInnerView() {
		View bottomView = View.inflate(activity, R.layout.union_info_bottom,
				null);

		applyButton = (Button) bottomView.findViewById(R.id.union_apply);
		joinButton = (Button) bottomView.findViewById(R.id.union_join);

		addAllyButton = (Button) bottomView.findViewById(R.id.add_ally);
		addEnemyButton = (Button) bottomView.findViewById(R.id.add_enemy);

		applyButton.setOnClickListener(new UnionOpClickListener(this));
		joinButton.setOnClickListener(new UnionDisbandClickListener(this));

		// joinMode 1 shows join and hides apply, and any other value does the reverse. The switch
		// below repeats this for state -1 and hides both buttons for 0 and 4.
		if (unionData.info.joinMode == 1) {
			joinButton.setVisibility(View.VISIBLE);
			applyButton.setVisibility(View.GONE);
		}
		else {
			joinButton.setVisibility(View.GONE);
			applyButton.setVisibility(View.VISIBLE);
		}

		addAllyButton.setOnClickListener(new UnionLeaveClickListener(this));
		addEnemyButton.setOnClickListener(new AllyAddClick(this));

		// actionState can only be -1, 0 or 4 here, so one case always applies.
		switch (actionState) {
		case -1:
			if (unionData.info.joinMode == 1) {
				joinButton.setVisibility(View.VISIBLE);

				applyButton.setVisibility(View.GONE);
			}
			else {
				joinButton.setVisibility(View.GONE);
				applyButton.setVisibility(View.VISIBLE);
			}

			addAllyButton.setVisibility(View.GONE);
			addEnemyButton.setVisibility(View.GONE);
			break;

		case 0:
			applyButton.setVisibility(View.GONE);
			joinButton.setVisibility(View.GONE);

			addAllyButton.setVisibility(View.VISIBLE);
			addEnemyButton.setVisibility(View.VISIBLE);

			break;

		case 4:
			applyButton.setVisibility(View.GONE);
			joinButton.setVisibility(View.GONE);

			addAllyButton.setVisibility(View.GONE);
			addEnemyButton.setVisibility(View.GONE);
			break;

		}

		return bottomView;
	}

	@Override
	public void onHide() {

	}

	@Override
	public void onClose() {

	}

	@Override
	public void onShow() {

	}

	@Override
	public void onSwitchOut() {

	}

	@Override
	public void onRefresh() {

		// Unlike createInnerView, state -1 leaves join and apply untouched when joinMode is
		// neither 0 nor 1.
		switch (actionState) {
		case -1:
			if (unionData.info.joinMode == 1) {
				joinButton.setVisibility(View.VISIBLE);

				applyButton.setVisibility(View.GONE);
			}
			else if (unionData.info.joinMode == 0) {
				joinButton.setVisibility(View.GONE);
				applyButton.setVisibility(View.VISIBLE);
			}

			addAllyButton.setVisibility(View.GONE);
			addEnemyButton.setVisibility(View.GONE);
			break;

		case 0:
			applyButton.setVisibility(View.GONE);
			joinButton.setVisibility(View.GONE);

			addAllyButton.setVisibility(View.VISIBLE);
			addEnemyButton.setVisibility(View.VISIBLE);
			break;

		case 4:
			applyButton.setVisibility(View.GONE);
			joinButton.setVisibility(View.GONE);

			addAllyButton.setVisibility(View.GONE);
			addEnemyButton.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public View createLeftView() {
		return View.inflate(activity, R.layout.army_group_info_content_left,
				null);
	}

	@Override
	public View createRightView() {
		return View.inflate(activity, R.layout.army_group_info_content_right,
				null);
	}

	/**
	 * Sends selectedCommand when mode is 1 and plainRequest for any other value, so callers set
	 * mode and the matching payload first, as AllyAddClick does with mode 0.
	 */
	public void dispatchRequest(MessageHandler messageHandler) {
		messageHandler.handle(mode == 1 ? selectedCommand : plainRequest);
	}

	@Override
	public View createContentView() {
		View view = super.createContentView();

		pointsText = (GradientTextView) view
				.findViewById(R.id.alliance_points_text);
		pointsText.setColor(3);

		armyNameText = (TextView) view.findViewById(R.id.army_name);
		leadNameText = (TextView) view.findViewById(R.id.lead_name);
		initiatorNameText = (TextView) view.findViewById(R.id.initiator_name);
		rankText = (TextView) view.findViewById(R.id.rank);
		prestigeText = (TextView) view.findViewById(R.id.prestige);
		memberText = (TextView) view.findViewById(R.id.member);

		capitalRow = (TableRow) view.findViewById(R.id.union_info_capital_row);
		capitalLine = view.findViewById(R.id.union_info_capital_line);
		capitalLevelText = (TextView) view.findViewById(R.id.capital_level);
		iconView = (ImageView) view.findViewById(R.id.union_icon);

		pointsText.setText(Long.toString(unionData.info.points));
		armyNameText.setText(unionData.info.name);
		leadNameText.setText(unionData.info.leaderName);
		initiatorNameText.setText(unionData.info.initiatorName);

		rankText.setText(UiHelper.formatGroupedNumber(unionData.info.rank));
		prestigeText.setText(UiHelper.formatGroupedNumber(unionData.info.prestige));

		// The S09641 format takes the current and then the maximum member count, for example 12
		// and 30.
		String format = activity.getString(R.string.S09641);
		memberText.setText(String.format(format, unionData.info.currentMembers,
				unionData.info.maxMembers));

		// The capital row and its divider line appear only when hasCapital is 1, with the capital
		// level as text.
		if (unionData.info.hasCapital == 1) {
			capitalRow.setVisibility(View.VISIBLE);
			capitalLine.setVisibility(View.VISIBLE);
			capitalLevelText.setText(Integer
					.toString(unionData.info.capitalLevel));
		}
		else {
			capitalRow.setVisibility(View.GONE);
			capitalLine.setVisibility(View.GONE);
		}

		ImageLoader.displayImage(unionData.info.badgeUrl, ImageCategory.badget,
				iconView);

		ImageView imageView = (ImageView) view
				.findViewById(R.id.other_union_score_line);
		TableRow tableRow = (TableRow) view
				.findViewById(R.id.other_union_score_table);

		// When scoreVisible is 0, the other-union score row and its line are hidden; any other
		// value keeps the visibility set in the layout.
		if (unionStatus.scoreVisible == 0) {
			imageView.setVisibility(View.GONE);
			tableRow.setVisibility(View.GONE);
		}

		return view;
	}
}
