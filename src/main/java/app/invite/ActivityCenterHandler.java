/*
 * Loads the activity center in chained rounds of server requests and then opens ExchangeListPage.
 * execute asks for 22031 and 22001. The 22001 reply files each activity into its exchange group,
 * then requests the per-code data plus 22009. The 22009 reply queues the ids of code -31 and -29
 * activities and requests them one at a time, and each 22017 or 22014 reply sends the next id. The
 * static hasPendingTreasure and hasPendingItem flags stay true while a queue drains. The page
 * opens, or a not-open toast shows, when the 22009 reply needs no more requests or when the last
 * queue drains.
 */
package app.invite;

import android.util.Log;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.activity.ActionResult;
import app.command.activity.ActivityData;
import app.command.activity.ExchangeResponse;
import app.command.activity.ResponseMessage;
import app.command.activity.ExchangeList;
import app.mainui.MainUi;
import app.ui.window.BaseWindow;
import game.guide.GuideRunner;

import java.util.ArrayList;

public class ActivityCenterHandler extends CommandBase {

	/**
	 * Set from the 22001 reply and read again by every later branch, so those replies must come
	 * after it.
	 */
	public ActionResult activityList;
	
	/**
	 * Static, so every handler instance shares it; true while treasure ids from the 22009 round
	 * are still being requested.
	 */
	public static boolean hasPendingTreasure = false;
	
	public static boolean hasPendingItem = false;
	
	/**
	 * Ids still to request through 22017; the 22009 branch fills it, and the head is removed as
	 * each id is sent.
	 */
	public ArrayList<Integer> pendingTreasures;
	
	public ArrayList<Integer> pendingItems;
	
	public BaseWindow listener;

	
	public ActivityCenterHandler(BaseWindow listener_) {
		listener = listener_;
	}
	
	@Override
	public void execute() {
		super.execute();
		// The 22001 branch reads the groups of the 22031 protocol object, so both are requested
		// together.
		GameProtocolUtil.getInstance().sendRequest(this, new int[]{22031, 22001});
	}
	
	@Override
	public void onCmmandFinished(BaseCommand prot) {
		
		if (prot.commandId == 22001) {
			
			activityList = (ActionResult) prot;
			ExchangeList prot22031 = (ExchangeList) GameProtocolUtil.getInstance().createProtocol(22031);
			ArrayList<Integer> protIds = new ArrayList<Integer>();
			Log.d("Prot", "prot22001.activityList.size() = " + activityList.activities.size());
			for(int i = 0, c = activityList.activities.size(); i < c; i++) {
				ActivityData data = activityList.activities.get(i);
				// Appends the activity to the exchange group with the same id; groupItems is
				// looked up by the activity's groupId, so that key must already exist there.
				for(int j = 0; j < prot22031.groupCount; j++) {
					if (data.groupId == prot22031.groups.get(j).groupId) {
						prot22031.groupItems.get(data.groupId).add(data);
					}
				}
				
				// Only kind 2 activities with one of the four codes below add a request; any other
				// activity adds nothing here.
				if (data.kind == 2) {
					
					// 按活动类型 (code) 请求对应的数据
					switch (data.code) {
					case -27:
						protIds.add(22010);
						break;
					case -28:
						protIds.add(22012);
						break;
					case -32:
						protIds.add(22019);
						break;
					case -33:
						protIds.add(22023);
						break;
					default:
						break;
					}
					
				}
			}
			// 22009 is always added, so this batch is never empty.
			protIds.add(22009);
			GameProtocolUtil.getInstance().sendRequest(this, protIds);
			
		} else if (prot.commandId == 22009) {
			
			ResponseMessage prot22017 = (ResponseMessage) GameProtocolUtil.getInstance().createProtocol(22017);
			ArrayList<Integer> protIds = new ArrayList<Integer>();
			
			pendingTreasures = new ArrayList<Integer>();
			for(int i = 0, c = activityList.activities.size(); i < c; i++) {
				ActivityData data = activityList.activities.get(i);
				
				// Example: three kind 2, code -31 activities with ids 4, 9 and 12 give
				// pendingTreasures [4, 9, 12], but 22017 goes into protIds only once.
				if (data.kind == 2 && data.code == -31) {
					pendingTreasures.add(data.id);
					if (!protIds.contains(22017))
						protIds.add(22017);
				}
			}
			ExchangeResponse prot22014 = (ExchangeResponse) GameProtocolUtil.getInstance().createProtocol(22014);
			pendingItems = new ArrayList<Integer>();
			for(int i = 0, c = activityList.activities.size(); i < c; i++) {
				ActivityData data = activityList.activities.get(i);
				if (data.kind == 2 && data.code == -29) {
					pendingItems.add(data.id);
					// 8005 is added together with 22014 on the first code -29 match only, because
					// after that the contains check finds 22014.
					if (!protIds.contains(22014)) {
						protIds.add(8005);
						protIds.add(22014);
					}
				}
			}
			// Only the head of each queue is prepared here, and later ids go out one per reply in
			// the 22017 and 22014 branches. With [4, 9, 12], id 4 is sent now and ids 9 and 12 on
			// the next two replies.
			if (pendingTreasures.size() > 0) {
				prot22017.requestTreasure(pendingTreasures.get(0));
				pendingTreasures.remove(0);
				hasPendingTreasure = true;
			}
			if (pendingItems.size() > 0) {
				prot22014.requestItem(pendingItems.get(0));
				pendingItems.remove(0);
				hasPendingItem = true;
			}
			// No -31 or -29 activity was found, so nothing is queued and the page can open now. It
			// is skipped while another window is shown or a guide runs, and the loading indicator
			// is hidden either way.
			if (protIds.size() == 0) {
				
				if (activityList.activities != null && activityList.activities.size() > 0) {
					if (!windowManager.isShown()) {
						if (!GuideRunner.isGuiding()) {
							ExchangeListPage window = new ExchangeListPage(listener, false);
							windowManager.showWindow(window);
						}
					}
				} else
					MainUi.getInstance().animToast.show(R.string.activity_center_not_open);

				GameActivity.GAME_ACT.hidenLoading();
			} else {
				GameProtocolUtil.getInstance().sendRequest(this, protIds);
			}
			
		} else if (prot.commandId == 22014) {
			
			// Sends the next queued item id on its own; once the queue is empty, the item flag
			// clears.
			if (pendingItems.size() > 0) {
				ExchangeResponse prot25999 = (ExchangeResponse) GameProtocolUtil.getInstance().createProtocol(22014);
				prot25999.requestItem(pendingItems.get(0));
				pendingItems.remove(0);
				GameProtocolUtil.getInstance().sendRequest(this, new int[]{22014});
			} else
				hasPendingItem = false;
			
			// Each branch checks both flags, so whichever queue drains last opens the page.
			if (!hasPendingTreasure && !hasPendingItem) {
				if (activityList.activities != null && activityList.activities.size() > 0) {
					if (!windowManager.isShown()) {
						if (!GuideRunner.isGuiding()) {
							ExchangeListPage window = new ExchangeListPage(listener, false);
							windowManager.showWindow(window);
						}
					}
				} else
					MainUi.getInstance().animToast.show(R.string.activity_center_not_open);

				GameActivity.GAME_ACT.hidenLoading();
			}
		} else if (prot.commandId == 22017) {
			if (pendingTreasures.size() > 0) {
				ResponseMessage prot22017 = (ResponseMessage) GameProtocolUtil.getInstance().createProtocol(22017);
				prot22017.requestTreasure(pendingTreasures.get(0));
				pendingTreasures.remove(0);
				GameProtocolUtil.getInstance().sendRequest(this, new int[]{22017});
			} else
				hasPendingTreasure = false;
			
			if (!hasPendingTreasure && !hasPendingItem) {
				if (activityList.activities != null && activityList.activities.size() > 0) {
					if (!windowManager.isShown()) {
						if (!GuideRunner.isGuiding()) {
							ExchangeListPage window = new ExchangeListPage(listener, false);
							windowManager.showWindow(window);
						}
					}
				} else
					MainUi.getInstance().animToast.show(R.string.activity_center_not_open);

				GameActivity.GAME_ACT.hidenLoading();
			}
		}
	}
}
