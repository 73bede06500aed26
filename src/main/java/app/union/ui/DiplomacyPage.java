/*
 * Loading window that lists diplomacy entries of list type 1. When needsLoad is set and nothing is
 * loading, onShow shows the loading state and sends request 5008. onCmmandFinished then builds the
 * list once, refreshes it, shows the content and hides the loading indicator. Other shows, and
 * onRefresh, only refresh the existing list.
 */
package app.union.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import app.ui.window.LoadingWindow;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.union.DiplomacyListPacket;
import app.ui.SimpleListView;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class DiplomacyPage extends LoadingWindow {

	public final byte pageKind = 1;

	public DiplomacyAdapter listAdapter;
	public SimpleListView listController;

	public DiplomacyPage() {
		setTitleResource(R.string.S360);
	}

	public static GameActivity getActivity(DiplomacyPage page) {
		return page.activity;
	}

	@Override
	public View createInnerView() {
		View bottomView = View.inflate(activity, R.layout.union_diplomacy_bottom, null);

		Button button = (Button) bottomView.findViewById(R.id.union_diplomacy);
		button.setText(R.string.S390);

		button.setOnClickListener(new DiplomacyClick(this));

		return bottomView;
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
		// Load the list the first time only; afterwards just refresh it
		if (needsLoad && !loading) {
			showLoading();

			// Cleared before sending, so later shows take the refresh branch instead of sending
			// 5008 again.
			needsLoad = false;
			loadData();
		}
		else {
			// Before the first reply has built the list, releaseList does nothing, so a show in
			// that gap changes nothing.
			releaseList();
		}
	}

	@Override
	public void onRefresh() {
		onShow();
	}

	@Override
	public void loadData() {
		DiplomacyListPacket fetchRequest = (DiplomacyListPacket) GameProtocolUtil.getInstance()
				.createProtocol(5008);

		// The list type is set on the shared protocol object before sending, so request 5008 goes
		// out with type 1.
		fetchRequest.setListType(1);

		GameProtocolUtil.getInstance().sendRequest(this, new int[] {5008});
	}

	public void initList() {
		listController = SimpleListView.create();
		ListView listView = listController.getListView();

		listAdapter = new DiplomacyAdapter(pageKind, activity, getTabHost());
		listView.setAdapter(listAdapter);

		setContentView(listController.getRootView());
	}

	public void releaseList() {
		if (listController != null)
			listController.refresh();
	}

	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		if (cmd.commandId == 5008) {
			// The list view is built lazily on the first 5008 reply and reused for every later
			// one.
			if (listController == null) {
				initList();
			}

			releaseList();
			showContent();

			GameActivity.GAME_ACT.hidenLoading();
		}
	}

}
