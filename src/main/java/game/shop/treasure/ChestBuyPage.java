/*
 * Shows the purchase window for a shop item that is bought directly with diamonds, with a seek bar
 * for the count and an end-time row. createContentView builds the item panel and seek bar, and
 * createInnerView builds the bottom bar with the diamond total and pay button. updateView re-reads
 * the item from the cached 7004 chest list and the 1005 player data, then works out how many units
 * the player can afford. updateView also runs on refresh. It writes into views from both builders,
 * so both must have run before it is called.
 */
package game.shop.treasure;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.game.ui.widget.GameSeekBar;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.army.data.MarkerType;
import app.army.data.MessageHandler;
import app.army.data.PendingBuffOrder;
import app.command.GameProtocolUtil;
import app.command.player.PlayerData;
import app.command.trade.ItemUseRequest;
import app.command.shop.ShopItemInfo;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;
import app.ui.window.TwoPaneWindow;

import java.util.List;

public class ChestBuyPage extends TwoPaneWindow implements MarkerType,ImageLoader.ImageLoadListener{
	/**
	 * Lowest count the player can select. updateView sets it to 1 when at least one unit is
	 * affordable and to 0 otherwise.
	 */
	public long minCount=1;


	public TextView diamondCountText;



	public final byte initialState=0;



	public PendingBuffOrder chestData;


	public TextView priceText;
	public  Button payButton;
	
	public ShopItemInfo chestItem;
	
	public int chestIndex;


	public final int noLimit=-1;

	public final int minAmount=1;
	
	
	/**
	 * Number of units the player's diamonds cover. It stays 0 until updateView runs, so builders
	 * that run earlier see 0.
	 */
	public int maxBuyCount;
	
	public ImageView itemImage;
	
	public TextView endTimeText;
	public LinearLayout endTimeLayout;
	
	public ImageView inputButton;
	
	public GameSeekBar seekBar;

	public ChestBuyPage(BaseWindow parent ,int chestIndex, ShopItemInfo chestItem) {
		super(GameActivity.GAME_ACT, parent);
		setTitleResource(R.string.S101);
		if(chestItem==null){
			return;
		}
		this.chestItem=chestItem;
		this.chestIndex=chestIndex;
	}

	@Override
	public View createInnerView() {
		
		View view=View.inflate(activity, R.layout.market_vip_bottom, null);
		diamondCountText=(TextView)view.findViewById(R.id.text_player_diamond_count);
		payButton=(Button)view.findViewById(R.id.button_pay);
		payButton.setText(R.string.S103);
		// This uses whatever maxBuyCount holds at this point; updateView on the next lines sets
		// the final enabled state.
		payButton.setEnabled(maxBuyCount>0);
		payButton.setOnClickListener(new ConfirmClickListener(this));
		updateView();
		return view;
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
		
	}

	@Override
	public void onRefresh() {
		updateView();
	}

	@Override
	public View createLeftView() {
		return View.inflate(activity, R.layout.market_chest_sub_left_layout,null);
	}

	@Override
	public View createRightView() {
		return View.inflate(activity, R.layout.market_chest_sub_right_layout,null);
	}

	// Picks up the latest data of the same item from the chest list.
	public final void refreshItem(){
		// Reads the cached 7004 response. A null list, or no entry with the same itemId, keeps the
		// current chestItem.
		ItemUseRequest p= (ItemUseRequest)GameProtocolUtil.getInstance().createProtocol(7004);
		List<ShopItemInfo> chestList=p.chestItems.get(chestIndex);
		if(chestList==null){
			return ;
		}
		for (int i = 0; i < chestList.size(); i++) {
			ShopItemInfo item=chestList.get(i);
			if(item.itemId==chestItem.itemId) {
				chestItem=item;
				return;
			}
		}
	}
	
	public void updateView(){

		refreshItem();
		PlayerData playerData=(PlayerData) GameProtocolUtil.getInstance().createProtocol(1005);
		priceText.getPaint().setStrikeThruText(false);
		priceText.setText(chestItem.unitCount+"");
		// An endTime of 0 or less means the offer does not expire, so the end-time row is hidden.
		if(chestItem.endTime>0){
			endTimeLayout.setVisibility(View.VISIBLE);
			endTimeText.setText(UiHelper.formatDateTimeSpaced(chestItem.endTime));
		}else{
			endTimeLayout.setVisibility(View.GONE);
			endTimeText.setText(GameActivity.GAME_ACT.getText(R.string.time_unlimited));
			
		}
		// Integer division: 250 diamonds at 100 each gives 2, and 99 diamonds gives 0. A unit
		// count of 0 or less counts as affordable once.
		if(chestItem.unitCount>0){
			maxBuyCount=playerData.diamonds/chestItem.unitCount;
		}else{
			maxBuyCount=1;
		}
		
		// With nothing affordable the range is 0..0 and the pay button is disabled. Otherwise the
		// range is 1..max and the bar starts at 1.
		int min=maxBuyCount>0?minAmount:0;
		minCount=min;
		seekBar.setMinMax(min,maxBuyCount);
		if(maxBuyCount>0){
			seekBar.setProgress(minAmount);
			payButton.setEnabled(true);
		}else{
			seekBar.setProgress(0);
			payButton.setEnabled(false);
		}
		diamondCountText.setText(UiHelper.formatGroupedNumber(playerData.diamonds));
		diamondCountText.postInvalidate();
	}
	
	
	


	@Override
	public void visit(MessageHandler handler) {
		handler.handle(chestData);

	}

	
	
	
	

	@Override
	public void imageLoaded(Bitmap bitmap, String url) {
		itemImage.setImageBitmap(bitmap);
		itemImage.invalidate();
	}

	@Override
	public View createContentView() {
		View view=super.createContentView();
		itemImage=(ImageView)view.findViewById(R.id.image_shop_item);
		
		// Passes this page as the listener, so a bitmap that is not cached yet arrives later
		// through imageLoaded; until then a default image is shown.
		Bitmap bitmap=ImageLoader.loadBitmapWithCache(chestItem.imageKey, ImageCategory.cimelia, this);
		if(bitmap!=null){
			itemImage.setImageBitmap(bitmap);
		}else{
			itemImage.setImageResource(R.drawable.net_img_default);
		} 
		((TextView)view.findViewById(R.id.shop_item_name)).setText(chestItem.name);
		priceText=((TextView)view.findViewById(R.id.shop_item_price));
		((TextView)view.findViewById(R.id.text_chest_info)).setText(chestItem.desc);
		endTimeLayout=(LinearLayout)view.findViewById(R.id.end_time_layout);
		endTimeText=(TextView)view.findViewById(R.id.end_time);
		
		final TextView countText=(TextView)view.findViewById(R.id.num_of_bought);
		final TextView totalPriceText=(TextView)view.findViewById(R.id.price_amount);
		// The total starts at one unit's price, which matches the minAmount count shown below.
		// BuffSeekListener receives both texts so it can update them as the bar moves.
		totalPriceText.setText(UiHelper.formatGroupedNumber(chestItem.unitCount));
		
		inputButton=(ImageView)view.findViewById(R.id.input_button_new);
		seekBar=(GameSeekBar)view.findViewById(R.id.seek_bar);
		
		seekBar.setMinMax(minAmount,maxBuyCount);
		seekBar.setInputHide();
		seekBar.setSeekBarChangeListener(new BuffSeekListener(this, countText, totalPriceText));
		if(maxBuyCount>0){
			seekBar.setProgress(minAmount);
		}else{
			seekBar.setProgress(0);
		}
		seekBar.setPadding(30, 0, 0, 0);
		inputButton.setOnClickListener(new BuffInputClickListener(this));
		
		countText.setText(UiHelper.formatGroupedNumber(minAmount));
		return view;
	}

	

	
}
