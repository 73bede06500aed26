/*
 * Hosts the medal management window for the player whose id comes from the protocol-11002
 * OfficerInfo: a list backed by MedalListAdapter, plus expand and unwear-all buttons. The buttons
 * start requests (12002 after the expand confirmation, 12004 for unwear all). Their result
 * listeners call requestMedalList and then onShow, which reloads the adapter and re-reads the
 * protocol-12012 MedalListResponse for the button state and the summary. createInnerView and
 * createContentView must both have run before onShow, because refreshButtons uses the views they
 * assign.
 */
package app.medal.manage;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.ui.SimpleListView;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.treasure.MedalListResponse;
import app.command.treasure.MedalEquipRequest;
import app.command.officer.OfficerInfo;
import app.game.ui.ListViews;
import app.ui.window.BaseWindow;

public class MedalManagePage extends BaseWindow {

	public MedalListAdapter listAdapter;
	public ListView listView;
	/**
	 * ExpandButtonListener shows this as its confirmation message. refreshButtons re-reads it, so
	 * the message follows the latest list.
	 */
	public String summary;

	public Button unwearAllButton;

	public long playerId;
	/**
	 * When true, both action buttons are set to GONE, and the adapter is also given the flag.
	 */
	public boolean hideButtons;

	public MedalManagePage(boolean hideButtons, BaseWindow owner) {
		super(GameActivity.GAME_ACT, null);

		setTitleResource(R.string.medal);
		OfficerInfo playerInfo = (OfficerInfo) GameProtocolUtil.getInstance().createProtocol(11002);
		this.playerId = playerInfo.officer.id;
		this.hideButtons = hideButtons;

		listAdapter = new MedalListAdapter(this.playerId, this, hideButtons);
		MedalListResponse medalList = (MedalListResponse) GameProtocolUtil.getInstance().createProtocol(
				12012);
		summary = medalList.getSummaryText();
	}

	@Override
	public void onHide() {

	}

	@Override
	public void onClose() {

	}

	@Override
	public View createInnerView() {
		View view = View.inflate(activity, R.layout.medal_manage_layout, null);
		Button expandButton = (Button) view.findViewById(R.id.expand);
		expandButton.setOnClickListener(new ExpandButtonListener(this));

		unwearAllButton = (Button) view.findViewById(R.id.unwearall);
		unwearAllButton.setOnClickListener(new UnwearAllButtonListener(this));

		expandButton.setVisibility(hideButtons ? View.GONE : View.VISIBLE);
		unwearAllButton.setVisibility(hideButtons ? View.GONE : View.VISIBLE);

		return view;
	}

	@Override
	public void onSwitchOut() {

	}

	@Override
	public void onShow() {
		clearAdapter();
		refreshButtons();
	}

	public void unwearAll() {
		GameActivity.GAME_ACT.showLoading();

		MedalEquipRequest command = (MedalEquipRequest) GameProtocolUtil.getInstance().createProtocol(
				12004);
		command.setPlayerId(playerId);

		// The reply goes to UnwearResultListener, which chains a list reload. The loading overlay
		// stays up until that listener hides it.
		GameProtocolUtil.getInstance().sendRequest(new UnwearResultListener(this), new int[]{command.commandId});
	}

	public final void clearAdapter() {
		listAdapter.loadMedalData();
	}

	public final void refreshButtons() {
		listAdapter.notifyDataSetChanged();
		listView.invalidate();

		MedalListResponse medalList = (MedalListResponse) GameProtocolUtil.getInstance().createProtocol(
				12012);
		// Unwear-all is clickable only while at least one medal is equipped, so a count of 0
		// disables it.
		unwearAllButton.setEnabled(medalList.getEquippedCount() > 0);

		summary = medalList.getSummaryText();
	}

	public final void requestMedalList(CommandListener listener) {
		MedalListResponse medalList = (MedalListResponse) GameProtocolUtil.getInstance().createProtocol(
				12012);

		// Asks for the response's current page rather than page one, so a reload after unwearing
		// or upgrading returns the same page.
		MedalRequester.sendMedalRequest((byte) 2, this.playerId, medalList.currentPage, listener);
	}

	@Override
	public View createContentView() {
		SimpleListView rootView = ListViews.createDefaultHelper();

		listView = rootView.getListView();
		listView.setAdapter(listAdapter);
		listView.setDividerHeight(0);

		return rootView.getRootView();
	}

	@Override
	public void onRefresh() {

	}

}
