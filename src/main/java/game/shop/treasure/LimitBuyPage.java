/*
 * Shows the purchase window for a limited offer whose details come from the cached 7007 response,
 * with remaining stock, buyable count, a count seek bar and a countdown. The constructor loads the
 * cached item and player data and subscribes to SecondClock; onClose unsubscribes. On each clock
 * tick, update lowers the countdown. Every 120th tick it instead sends a new 7007 request, and on
 * success that request's handler calls onRefresh to reload the data and redraw through updateView.
 * Listener classes reach the page's count, item and texts through the static accessors.
 */
package game.shop.treasure;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.game.ui.widget.GameSeekBar;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.GameProtocolUtil;
import app.command.item.ItemInfo;
import app.command.player.PlayerData;
import app.command.trade.LimitBuyRequest;
import app.event.SecondClock;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;
import app.ui.window.TwoPaneWindow;

import java.util.Observable;
import java.util.Observer;

public class LimitBuyPage extends TwoPaneWindow implements Observer{
		
	/**
	 * BuyClickListener passes this to buyAndUse; ShopOpenCommandListener fills it with the shop's
	 * chestIndex.
	 */
	public int index;

	public TextView diamondCountText;

	public Button buyButton; 
	public PlayerData playerData;

	public ItemInfo item;

	/**
	 * Selected purchase count. The seek listeners write it, and it is read when buying and when
	 * drawing the total price.
	 */
	public int count=1;

	public TextView totalPriceText;

	public TextView leftCountText;
	public TextView buyAbleCountText;
	
	public GameSeekBar seekBar;

	public TextView countText;

	public ImageView inputButton;

	public TextView leftTimeText;

	/**
	 * Clock ticks since the last refresh request; it returns to 0 at 120.
	 */
	public int tickCounter=0;

	/**
	 * Countdown taken from the item in loadData. Each tick lowers it by 1000, and it never goes
	 * below 0.
	 */
	public long remainSeconds=0;

	public View leftCountLayout, leftCountLine;
	
	public LimitBuyPage(int index,BaseWindow parent ) {
		super(GameActivity.GAME_ACT, parent);
		setTitleResource(R.string.S101);
		loadData();
		this.index=index;
		// The subscription keeps this page receiving ticks until onClose removes it.
		SecondClock.getInstance().addObserver(this);
	}

	/**
	 * These static accessors let the listener classes of this package read and write the page's
	 * state.
	 */
	public static int getCount(LimitBuyPage page) {
		return page.count;
	}

	public static int setCount(LimitBuyPage page, int count) {
		page.count=count;
		return count;
	}

	public static TextView getCountText(LimitBuyPage page) {
		return page.countText;
	}

	public static ItemInfo getItem(LimitBuyPage page) {
		return page.item;
	}

	public static TextView getTotalPriceText(LimitBuyPage page) {
		return page.totalPriceText;
	}

	public static GameSeekBar getSeekBar(LimitBuyPage page) {
		return page.seekBar;
	}

	public static int getIndex(LimitBuyPage page) {
		return page.index;
	}
		
	@Override
	public View createInnerView() {
		View view=View.inflate(activity, R.layout.shop_stock_limit_bottom, null);
		diamondCountText=(TextView)view.findViewById(R.id.diamond_count);
		buyButton=(Button) view.findViewById(R.id.buy_btn);
		buyButton.setOnClickListener(new BuyClickListener(this));
		updateView();
		return view;
	}
	
	@Override
	public void onHide() {

	}

	@Override
	public void onClose() {
		SecondClock.getInstance().deleteObserver(this);
	}

	@Override
	public void onSwitchOut() {

	}

	@Override
	public void onShow() {

	}

	@Override
	public void onRefresh() {
		// Runs after a successful 7007 refresh. loadData replaces the item, the player data and
		// the countdown with the new cached values before the redraw.
		loadData();
		updateView();
	}

	@Override
	public View createLeftView() {
		return View.inflate(activity, R.layout.shop_limit_buy_sub_left_layout,null);
	}

	@Override
	public View createRightView() {
		return View.inflate(activity, R.layout.shop_limit_buy_sub_layout,null);
	}

	public final void requestRefresh(){
		LimitBuyRequest itemData=(LimitBuyRequest)GameProtocolUtil.getInstance().createProtocol(7007);
		// Requests the same item again using its limit type and id. RefreshCommandListener redraws
		// only on a successful reply.
		itemData.sendRequest(item.getLimitType(), item.getItemId());
		GameProtocolUtil.getInstance().sendRequest(new RefreshCommandListener(this), new int[]{7007});
	}
	
	public void loadData(){
		playerData=(PlayerData) GameProtocolUtil.getInstance().createProtocol(1005);		
		// Both values come from cached protocol objects, so they reflect the last 7007 and 1005
		// replies received.
		item=  ((LimitBuyRequest)GameProtocolUtil.getInstance().createProtocol(7007)).getItemInfo();
		remainSeconds=item.getRemainSeconds();
	}
	
	public final void updateView(){
		
		// Limit type 0 hides the remaining-stock row. Any other type shows it, orange while stock
		// is left and red at 0.
		if(item.getLimitType()==0){
			leftCountLayout.setVisibility(View.GONE);
			leftCountLine.setVisibility(View.GONE);
		}else{
			leftCountLayout.setVisibility(View.VISIBLE);
			leftCountLine.setVisibility(View.VISIBLE);
			leftCountText.setText(""+item.getLeftCount()+"");
			leftCountText.setTextColor(item.getLeftCount()>0?activity.getResources().getColor(R.color.orienge)
					:activity.getResources().getColor(R.color.red));
		}
		countText.setText(""+count+"");
		totalPriceText.setText(""+item.getPrice()*count+"");

		
		// With nothing buyable the bar range is 0..0 at position 0; otherwise it is 1..buyable
		// starting at 1.
		seekBar.setMinMax(item.getBuyableCount()>0?1:0, item.getBuyableCount());
		seekBar.setProgress(item.getBuyableCount()>0?1:0);
		seekBar.invalidate();

		updateLeftTime(remainSeconds);
		
		buyAbleCountText.setText(""+item.getBuyableCount());
		// A buyable count above 0 shows in orange and enables buying; 0 shows in red and disables
		// it.
		if (item.getBuyableCount()>0){
			buyAbleCountText.setTextColor(activity.getResources().getColor(R.color.orienge));
			buyButton.setEnabled(true);
		}else{
			buyAbleCountText.setTextColor(activity.getResources().getColor(R.color.red));
			buyButton.setEnabled(false);
		}
		diamondCountText.setText(UiHelper.formatGroupedNumber(playerData.diamonds));
		
	}
	
	public final void updateLeftTime(long leftTime){
		leftTimeText.setText(UiHelper.formatHmsText(leftTime));
		// Buying is enabled only while time remains and at least one unit can be bought.
		buyButton.setEnabled(leftTime>0&&item.getBuyableCount()>0);
	}

	// Every 120 ticks the item is requested again, otherwise the countdown goes down.
	@Override
	public void update(Observable observable, Object data) {
		// Example: after tick 119 the countdown has dropped by 119000; tick 120 sends the request
		// instead of counting down.
		tickCounter++;
		if(tickCounter>=120){
			tickCounter=0;
			requestRefresh();

		}else{
			remainSeconds=remainSeconds-1000;
			if(remainSeconds<=0){
				remainSeconds=0;
			}
			updateLeftTime(remainSeconds);
		}
	}
	


	@Override
	public View createContentView() {
		View view=super.createContentView();
		final ImageView itemImage=(ImageView)view.findViewById(R.id.item_img);
		// The callback sets the picture later if it is not cached; the default image is shown in
		// the meantime.
		Bitmap bitmap=ImageLoader.loadBitmapWithCache(item.getImageKey(), ImageCategory.cimelia, new BitmapLoadCallback(this,itemImage));
		if(bitmap==null){
			itemImage.setImageResource(R.drawable.net_img_default);
		}else{
			itemImage.setImageBitmap(bitmap);
		}
		((TextView)view.findViewById(R.id.item_name)).setText(item.getName());
		((TextView)view.findViewById(R.id.item_price)).setText(""+item.getPrice());
		TextView desText=((TextView)view.findViewById(R.id.item_des));
		String itemDes=item.getDescription();
		// An empty or null description hides the whole description row.
		if(TextUtils.isEmpty(itemDes)){
			view.findViewById(R.id.item_des_layout).setVisibility(View.GONE);
		}else{
			desText.setText(itemDes);
		}
		
		

		countText=((TextView)view.findViewById(R.id.item_count));
		countText.setText(""+count+"");
		totalPriceText=((TextView)view.findViewById(R.id.total_price));
		totalPriceText.setText(""+item.getPrice()*count+"");
		// This seek bar is replaced by the one from the layout below.
		seekBar=new GameSeekBar(activity, new StockSeekListener(this), 1, item.getBuyableCount());
		seekBar.setInputHide();
		
		
		
		inputButton=(ImageView)view.findViewById(R.id.input_button_new);
		seekBar=(GameSeekBar)view.findViewById(R.id.seek_bar);
		
		seekBar.setMinMax(1, item.getBuyableCount());
		seekBar.setInputHide();
		// ChestSeekListener caps the count at the item's buyable count before it updates the
		// texts.
		seekBar.setSeekBarChangeListener(new ChestSeekListener(this));
		if(item.getBuyableCount()>0){
			seekBar.setProgress(1);
		}else{
			seekBar.setProgress(0);
		}
		seekBar.setPadding(30, 0, 0, 0);
		// The input button opens a number dialog whose result moves this seek bar.
		inputButton.setOnClickListener(new InputClickListener(this));
		
		
		
				
		// These views are looked up only here, but updateView needs them, so updateView must run
		// only after createContentView.
		leftTimeText=(TextView)view.findViewById(R.id.left_time);
		leftCountLayout=view.findViewById(R.id.left_count_layout);
		leftCountLine=view.findViewById(R.id.left_count_line);
		leftCountText=(TextView)view.findViewById(R.id.left_count);
		
		buyAbleCountText=(TextView)view.findViewById(R.id.buy_able_count);
		return view;
	}


	

	

	
}
