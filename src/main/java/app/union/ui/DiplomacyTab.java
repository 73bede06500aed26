/*
 * Window tab that lists diplomacy entries of list type 2. The first show displays loading and
 * sends protocol 5008. When the 5008 command finishes, onCmmandFinished builds the list view and
 * adapter once, redraws them, and hides the game-wide loading indicator. Later shows and refreshes
 * only redraw what the adapter already holds.
 */
package app.union.ui;

import android.view.View;
import android.widget.Button;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.union.DiplomacyListPacket;
import app.ui.SimpleListView;
import app.ui.window.LoadingWindow;

public class DiplomacyTab extends LoadingWindow {

	/**
	 * List type put into the 5008 request and passed to the adapter.
	 */
	public final byte kind = 2;

	public DiplomacyAdapter adapter;

	public SimpleListView content;

	public DiplomacyTab() {
		super();
		setTitleResource(R.string.S370);
	}

	@Override
	public View createInnerView() {
		View innerView = View.inflate(activity, R.layout.union_diplomacy_bottom, null);
		Button openUnionButton = (Button) innerView.findViewById(R.id.union_diplomacy);
		openUnionButton.setOnClickListener(new OpenTorvaNorClick(this));
		openUnionButton.setText(R.string.S400);
		return innerView;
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
		// request the list once, afterwards only redraw what is loaded
		if (needsLoad && ! loading) {
			showLoading();
			// Cleared before sending, so any later onShow takes the redraw path and does not send
			// the request again.
			super.needsLoad = false;
			loadData();
		}else{
			// Before the first 5008 reply, content is null and this call does nothing.
			refreshContent();
		}
	}

	@Override
	public void onRefresh() {
		onShow();
	}

	@Override
	public void loadData() {
		DiplomacyListPacket request = (DiplomacyListPacket) GameProtocolUtil
				.getInstance().createProtocol(5008);
		// The list type is set on the 5008 packet before sendRequest for that id, which names this
		// tab as the receiver of the result.
		request.setListType(kind);
		GameProtocolUtil.getInstance().sendRequest(this, new int[]{5008});
	}

	public void initContent() {
		adapter = new DiplomacyAdapter(kind, activity, getTabHost());
		content = SimpleListView.create();
		content.getListView().setAdapter(adapter);
		setContentView(content.getRootView());
	}

	public void refreshContent() {
		// Guards the time between the first show and the first reply.
		if (content != null) {
			adapter.notifyDataSetChanged();
			content.updateEmptyState();
		}
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		// Other command ids are ignored. Content is created only on the first 5008 reply, and
		// later replies just redraw it.
		if (command.commandId == 5008) {
			if (content == null) {
				initContent();
			}
			refreshContent();
			showContent();
			GameActivity.GAME_ACT.hidenLoading();
		}
	}

}
