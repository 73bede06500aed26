/*
 * Handles the 7007 reply requested when a limited offer is tapped in the shop. Any 7007 reply
 * hides the loading indicator. Result code 1 opens LimitBuyPage for the shop's chestIndex, and any
 * other code shows the server's message as a toast.
 */
package game.shop.treasure;

import com.belleria.war2victory.activity.GameActivity;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.mainui.MainUi;

public class ShopOpenCommandListener implements CommandListener {

	public final ItemClickListener listener;

	public ShopOpenCommandListener(ItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		
		if (command.commandId == 7007) {
			GameActivity.GAME_ACT.hidenLoading();
		if(command.resultCode==1){
			LimitBuyPage buyPage=new LimitBuyPage(listener.shopPage.chestIndex,listener.shopPage.getTabHost());
			GameActivity.GAME_ACT.mGameWindowManager.showWindow(buyPage);
			}else{
				MainUi.getInstance().animToast.show(command.resultMessage);
			}
		
		}
	}

}
