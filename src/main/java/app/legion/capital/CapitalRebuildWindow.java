/*
 * Shows the legion capital's rebuild state and drives the rebuild flow. The window reads position,
 * status, cost and timing from the response object for protocol 14010. Status 2 offers a rebuild
 * button, and status 3 shows a countdown that SecondClock advances once per second through update.
 * Confirming a rebuild sends protocol 14016; its reply triggers a 14010 request, whose reply shows
 * a message that opens a fresh window of this class when clicked. The loading indicator shown
 * before 14016 stays up until that 14010 reply arrives.
 */
package app.legion.capital;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.Observable;
import java.util.Observer;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.legion.BuildingListResponse;
import app.command.legion.RebuildRequest;
import app.event.EventCodes;
import app.event.SecondClock;
import app.ui.util.DialogHelper;
import app.ui.util.UiHelper;
import app.ui.window.ScrollWindow;

/**
 * <p>王城重建界面</p>   
 */
public class CapitalRebuildWindow extends ScrollWindow implements Observer, CommandListener {
	
	/**
	 * Assigned in createScrollContent; tickCountdown writes into it, so clock ticks must only
	 * start once the content is built.
	 */
	public TextView detailText;
	
	public final BuildingListResponse rebuildInfo;
	
	public CapitalRebuildWindow() {
		super(GameActivity.GAME_ACT, null);
		// Status, position, cost, building id and remaining time are read from this object
		// throughout, and tickCountdown decrements its remainingMillis in place.
		rebuildInfo = (BuildingListResponse)GameProtocolUtil.getInstance().createProtocol(14010);
		setTitleResource(R.string.V24S2001);
	}

	/**
	 * These static accessors let the listener classes in this package reach the activity and the
	 * rebuild data.
	 */
	public static GameActivity getActivity(CapitalRebuildWindow window) {
		return window.activity;
	}

	public static BuildingListResponse getRebuildInfo(CapitalRebuildWindow window) {
		return window.rebuildInfo;
	}

	@Override
	public View createInnerView() {
		return null;
	}

	@Override
	public void onHide() {
		// Unregisters from the per-second clock only in the rebuilding state, the one status under
		// which createScrollContent registers it.
		switch (rebuildInfo.status) {
		case 3: {
			SecondClock.getInstance().removeObserver(EventCodes.CODE_34);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onClose() {}

	@Override
	public void onSwitchOut() {}

	@Override
	public void onShow() {
	}

	@Override
	public void onRefresh() {}

	@Override
	public View createScrollContent() {
		final Context context = activity;
		View rebuildView = LayoutInflater.from(context).inflate(R.layout.legion_capital_rebuild_layout, null);
		TextView rebuildInfo1 = (TextView) rebuildView.findViewById(R.id.rebuild_info1);
		detailText = (TextView) rebuildView.findViewById(R.id.rebuild_info2);
		TextView rebuildLocation = (TextView) rebuildView.findViewById(R.id.rebuild_location);
		TextView rebuildCost = (TextView) rebuildView.findViewById(R.id.rebuild_cost);
		Button rebuildBtn = (Button) rebuildView.findViewById(R.id.legion_rebuild);
		// For example, posX 120 and posY 45 append "[120,45]" to the location label.
		rebuildLocation.setText(context.getString(R.string.S09418) + "[" + rebuildInfo.posX + "," + rebuildInfo.posY + "]");
		String costHead = activity.getString(R.string.S10591);
		// Any status other than 2 or 3 fills only the location line, leaving the status, detail
		// and cost text as the layout gives them.
		switch (rebuildInfo.status) {
		// 2: 可重建，显示重建按钮
		case 2: {
			rebuildInfo1.setText(rebuildInfo.statusInfo);
			detailText.setText(rebuildInfo.detailInfo);
			rebuildCost.setText(costHead + rebuildInfo.rebuildCost);
			rebuildBtn.setVisibility(View.VISIBLE);
			rebuildBtn.setOnClickListener(new RebuildClickListener(this));
			break;
		}
		// 3: 重建中，每秒刷新剩余时间
		case 3: {
			rebuildInfo1.setText(rebuildInfo.statusInfo);
			detailText.setText(rebuildInfo.detailInfo + UiHelper.formatHms(rebuildInfo.remainingMillis));
			rebuildCost.setText(costHead + rebuildInfo.rebuildCost);
			rebuildBtn.setEnabled(false);
			// Registered after detailText is assigned, because each tick writes into it; onHide
			// removes this registration.
			SecondClock.getInstance().putObserver(EventCodes.CODE_34, this);
			break;
		}
		default:
			break;
		}
		return rebuildView;
	}
	
	/**
	 * 向后台发送请求重建的协议
	 */
	public void requestRebuildInfo() {
		// The loading indicator is hidden only when the follow-up 14010 reply reaches
		// onCmmandFinished, not on the 14016 reply.
		GameActivity.GAME_ACT.showLoading();
		RebuildRequest request = (RebuildRequest)GameProtocolUtil.getInstance().createProtocol(14016);
		request.setBuildingId(rebuildInfo.buildingId);
		// sendRequest receives only the protocol id, so the building id must already be set on the
		// 14016 object returned above.
		GameProtocolUtil.getInstance().sendRequest(this, new int[]{14016});
	}

	public final void tickCountdown() {
		// Each tick subtracts one second: 1500 ms becomes 500, and the next tick gives -500, which
		// closes the window. A value of 0 is still displayed once.
		rebuildInfo.remainingMillis -= 1000;
		detailText.setText(rebuildInfo.detailInfo + UiHelper.formatHms(rebuildInfo.remainingMillis));
		if (rebuildInfo.remainingMillis < 0) {
			frame.closeCurrentWindow();
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		if (rebuildInfo.status == 3) {
			tickCountdown();
		}
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		switch (command.commandId) {
		case 14010:
			GameActivity.GAME_ACT.hidenLoading();
			BuildingListResponse tempResponse = (BuildingListResponse)command;
			// Non-positive times show 0 hours; otherwise integer division truncates, so 5,400,000
			// ms gives 1 hour.
			int hours = tempResponse.remainingMillis <= 0 ? 0 : (int) tempResponse.remainingMillis / 1000 / 60 / 60;
			String dialogTip = String.format(activity.getString(R.string.V24S2010), hours);
			// Clicking the message opens a new rebuild window, which reads the 14010 response
			// again.
			DialogHelper.showMessage(dialogTip, new OpenRebuildWindowListener(this));
			break;
		case 14016:
			// A finished rebuild request is followed by a fresh 14010 query, whose reply is
			// handled by the case above.
			GameProtocolUtil.getInstance().sendRequest(this, new int[]{14010});
			break;
		default:
			break;
		}
	}

}
