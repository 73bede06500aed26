/*
 * Handles a tap on a shop row's buy button: it plays a click sound and opens the purchase window
 * that matches the item's state.
 */
package game.shop.treasure;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.command.trade.LimitBuyRequest;
import app.command.shop.ShopItemInfo;
import app.ui.util.SoundPlayer;

public class ItemClickListener implements View.OnClickListener {
	public final ShopItemInfo item;
	public final ShopPage shopPage;
	public ItemClickListener(ShopPage shopPage,ShopItemInfo item){
		this.shopPage=shopPage;
		this.item=item;
	}
	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		// States 0 and 1 are limited offers that are loaded from the server first.
		if(item.state==0||item.state==1){
			// The loading indicator stays up until ShopOpenCommandListener gets the 7007 reply and
			// either opens LimitBuyPage or shows the error.
			GameActivity.GAME_ACT.showLoading();
			LimitBuyRequest buyRequest=(LimitBuyRequest) GameProtocolUtil.getInstance().createProtocol(7007);
			buyRequest.sendRequest(item.state,item.itemId);
			GameProtocolUtil.getInstance().sendRequest(new ShopOpenCommandListener(this),
					new int[]{7007});
		}else{
			// Any other state opens ChestBuyPage at once with the row's item and the shop's
			// chestIndex, with no server round trip.
			ChestBuyPage chestPage=new ChestBuyPage(shopPage.getTabHost(),shopPage.chestIndex,item);
			GameActivity. GAME_ACT.mGameWindowManager.showWindow(chestPage);
		}
		
		
		
		
		
	}
}
