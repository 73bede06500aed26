/*
 * Lists the items of one shop category in a paged view. loadData requests 7004 for chestIndex with
 * this page as the listener. onCmmandFinished builds the pager on the first reply and refreshes it
 * on later ones, then shows the content and hides the loading indicator. The adapter reads the
 * item list from the cached 7004 protocol object, and each row's buy button gets an
 * ItemClickListener for its item.
 */
package game.shop.treasure;

import android.view.View;
import android.view.ViewGroup;

import com.belleria.framework.view.WSPullRefreshViewPager;
import com.belleria.war2victory.activity.GameActivity;

import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.trade.ItemUseRequest;
import app.command.shop.ShopItemInfo;
import app.command.shop.ShopOpenRequest;
import app.ui.window.LoadingWindow;

import java.util.List;

public class ShopPage extends LoadingWindow {


	
	/**
	 * Cached 7004 protocol object. Replies fill its chestItems map, and the adapter reads the list
	 * from that map.
	 */
	public ItemUseRequest shopData;
	
	
	public ItemAdapter adapter;
	public WSPullRefreshViewPager viewPager;
	public final int initialPage=0;
	public int chestIndex;

	
	public final int pageSize=8;
	public final int pageStep=1;

	public VipBottomView pageHelper;
	
	public ShopPage(ShopOpenRequest openData) {
		setTitle(openData.title);
		chestIndex=openData.index;
		shopData=(ItemUseRequest)GameProtocolUtil.getInstance().createProtocol(7004);
		
		
	}
	
	public static GameActivity getActivity(ShopPage page){
		return page.activity;
	}
	@Override
	public View createInnerView() {
		pageHelper=new VipBottomView(this.activity);
		return pageHelper.getView();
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
	public void onRefresh() {
	}

	@Override
	public void loadData() {
		shopData.requestItems(chestIndex);
		GameProtocolUtil.getInstance().sendRequest(this, new int[]{7004});
	}
	

	
	public void createPager() {
		adapter=new ItemAdapter();
		viewPager=new WSPullRefreshViewPager(GameActivity.GAME_ACT, pageStep,adapter);
		viewPager.setItemCount(adapter.getCount());
		viewPager.setPullEnabled(false);
		setContentView(viewPager.getContentView());
	}
	
	public final void refreshPager(){

		pageHelper.refresh();
		
		// The list is read again before the pager refreshes, so the pager draws the new items.
		adapter.reloadItems();
		
		viewPager.refresh();
	}
	
	public void bindItem(ShopItemHolder holder,ShopItemInfo item){
		holder.buyButton.setOnClickListener(new ItemClickListener(this,item));
	}
	
	class ItemAdapter implements WSPullRefreshViewPager.PageAdapter{
		
		public List<ShopItemInfo> items;
		
		
		public ItemAdapter(){
			reloadItems();
		}
		
		public void reloadItems() {
			// If there is no entry for chestIndex, items stays null and getCount reports 0 rows.
			items=shopData.chestItems.get(chestIndex);
		}
		


		@Override
		public int getCount() {
			if(items==null){
				return 0;
			}
			return items.size();
		}

		

		@Override
		public View getView(int position, View cacheView, ViewGroup parent) {
			ShopItemHolder holder;
			if(cacheView==null){
				holder =new ShopItemHolder();
				cacheView=ShopItemBinder.createView(getActivity(ShopPage.this), holder);
			}else{
				// A reused row keeps its holder as the view tag, so only the binding is redone.
				holder=(ShopItemHolder)cacheView.getTag();
			}
			ShopItemInfo item=items.get(position);
			ShopItemBinder.bindView(holder, item);
			bindItem(holder, item);
			return cacheView;
		}
		

	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
	
		// Replies with other command ids are ignored.
		if (command.commandId == 7004) {
			if (adapter == null) {
				createPager();
			} else {
				refreshPager();
			}
			
			this.showContent();
			activity.hidenLoading();
		}
		
		
	}
	
	

}
