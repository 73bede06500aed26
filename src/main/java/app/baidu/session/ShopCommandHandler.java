/*
 * Connects shop actions to server commands and windows. reset requests command 1036 and pause
 * requests command 7, each showing loading first. onCmmandFinished hides loading and opens the
 * gift list or the month-card window for the reply. attach and attachWithDelay turn a PurchaseInfo
 * into an ItemInfo and start a payment through the shared BaiduPayment.
 */
package app.baidu.session;

import android.view.View;

import com.belleria.war2victory.R;
import com.belleria.war2victory.activity.GameActivity;

import app.baidu.pay.BaiduPayment;
import app.baidu.splash.MonthCardFragment;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.trade.PurchaseInfo;
import app.command.trade.PurchaseListResult;
import app.game.message.ItemInfo;
import app.service.NullController;
import app.ui.window.BaseWindow;
import app.mainui.MainUi;
import app.wheel.GiftTab;
import app.wheel.TriggerTab;

public class ShopCommandHandler extends NullController implements CommandListener
{
	@Override
	public void reset()
	{
		GameActivity.GAME_ACT.showLoading();
		GameProtocolUtil.getInstance().sendRequest(this, new int[]{1036});
	}

	@Override
	public void attach(PurchaseInfo info)
	{
        // price is scaled by 100 and cast to int, so 6.0 becomes 600. info.orderId is passed as
        // lastOrder, where -1 asks for a new order.
        ItemInfo iteminfo = new ItemInfo(info.name, info.icon, info.description, (int) (info.price * 100), info.count);
        BaiduPayment.getInstance().doPayment(iteminfo, info.orderId);
	}

	@Override
	public void attachWithDelay(PurchaseInfo info, long delay)
	{
        ItemInfo iteminfo = new ItemInfo(info.name, info.icon, info.description, (int) (info.price * 100), info.count);
        BaiduPayment.getInstance().doPayment(iteminfo, delay);
	}

	@Override
	public boolean isActive()
	{
		return true;
	}

	@Override
	public void pause()
	{
		GameActivity.GAME_ACT.showLoading();
		GameProtocolUtil.getInstance().sendRequest(this, new int[]{7});
	}

	@Override
	public void release()
	{
		TriggerTab mTriggerTab = new TriggerTab(null);
		// Opens the trigger window directly, with no server request.
		GameActivity.GAME_ACT.mGameWindowManager.showWindow(mTriggerTab);
	}

	@Override
	public void onCmmandFinished(BaseCommand cmd)
	{
		GameActivity.GAME_ACT.hidenLoading();

		BaseWindow window;
		switch (cmd.commandId)
		{
			case 1036:
				PurchaseListResult listResult = (PurchaseListResult) cmd;
				// With no gift cards, this records GONE in activityGiftVisibility, hides the gift
				// layout and shows a toast instead of opening a window.
				if (listResult.cards.size() <= 0)
				{
					MainUi.getInstance().activityGiftVisibility = View.GONE;
					MainUi.getInstance().activityGiftLayout.setVisibility(View.GONE);
					MainUi.getInstance().animToast.show(R.string.no_available_gift);
					return;
				}
				window = new GiftTab(null);
				break;

			case 7:
				window = new MonthCardFragment();
				break;

			// Replies to any other command open no window.
			default:
				return;
		}

		GameActivity.GAME_ACT.mGameWindowManager.showWindow(window);
	}
}
