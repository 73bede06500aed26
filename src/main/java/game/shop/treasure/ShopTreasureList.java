/*
 * Tab window that shows the shop's treasure pages: the constructor sets the title and then loads
 * them, and loadItems takes the 7009 ShopItemList and adds one ShopPage for each of its first
 * count entries.
 */
package game.shop.treasure;

import app.command.GameProtocolUtil;
import app.command.trade.ShopItemList;
import app.ui.window.BaseWindow;
import app.ui.window.TabWindow;
import com.belleria.war2victorylib.R;

public class ShopTreasureList extends TabWindow {

	public ShopTreasureList(BaseWindow lastWindow) {
		super(lastWindow);

		setTitleResource(R.string.S10021);
		loadItems();
	}
	
	@Override
	public void onHide() {
		super.onHide();
	}
	
	public void loadItems() {

		ShopItemList shopItemList =  (ShopItemList) GameProtocolUtil.getInstance().createProtocol(7009);
		
		for (int i = 0; i < shopItemList.count; i++) {
			addPage(new ShopPage(shopItemList.items.get(i)));
		}
		
	}

}
