/*
 * Shows the horn items from the 8018 packet as rows in a scrolling window, with alternating
 * backgrounds. Each row shows an icon, a name and a limit increase. An owned item shows its count
 * and a use button, while an unowned one shows its price, a diamond icon and a buy button. Buying
 * goes through HornUseConfirmDialog, which sends command 7001. The row's reply handler then counts
 * the new item, passes it to hornManager and goes back. A bottom "no use" button is handled by
 * ClearSelectionListener.
 */
package app.ui.expedition;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.item.ItemListPacket;
import app.command.item.ResultPacket;
import app.command.trade.ShopBuyCommand;
import app.game.message.ResourceCost;
import app.share.coordinate.AlertView;
import app.mainui.MainUi;
import app.ui.window.BaseWindow;
import app.ui.window.ScrollWindow;

import java.util.ArrayList;

public class HornUseDialog extends ScrollWindow {

	public Button noUseButton;
	/**
	 * This is given the ResultPacket once a purchase made from a row succeeds.
	 */
	public final ResultCallback hornManager;//call back，获得选中的道具

	public HornUseDialog(BaseWindow parentFrame, ResultCallback hornManager) {
		super(GameActivity.GAME_ACT, parentFrame);
		this.hornManager = hornManager;
		// 设置标题
		setTitleResource(R.string.S20120717003);
	}

	@Override
	public void onSwitchOut() {
		// no need to do anything
	}

	@Override
	public void onShow() {
		// no need to do anything
	}

	@Override
	public void onClose() {
		// no need to do anything
	}

	@Override
	public void onHide() {
		// no need to do anything
	}

	@Override
	public void onRefresh() {
		// no need to do anything
	}

	@Override
	public View createInnerView(){
		View innerView=View.inflate(activity, R.layout.dialog_map_expedition_usejijiehao_item_nouse, null);
		noUseButton=(Button)innerView.findViewById(R.id.expedition_usejijiehao_button_donouse);
		noUseButton.setOnClickListener(new ClearSelectionListener(this));
		return innerView;
	}

	/**
	 * 角号道具
	 */
	class HornItemView implements ImageLoader.ImageLoadListener, CommandListener {
		public ImageView iconView;
		public TextView countView; //机械号拥有书目
		public ImageView diamondIconView;
		public ResultPacket item;
		public final HornUseDialog dialog = HornUseDialog.this;
		// 构造函数
		public HornItemView(ResultPacket i) {
			item = i;
		}
		/**
		 * Inflates one row and fills it from its item. The icon is requested from the cache with
		 * the row as load listener, so imageLoaded can set a bitmap that arrives later. If
		 * ownedCount is above 0, the row shows the use button and a count such as "x3". Otherwise
		 * it shows the buy button, the diamond icon and the item's price amount.
		 */
		public View bindView() {
			View view = View.inflate(activity,
					R.layout.dialog_map_expedition_usejijiehao_item, null);
			// 获取控件
			iconView = (ImageView) view.findViewById(R.id.img_gatheringhorn_icon);
			countView = (TextView) view.findViewById(R.id.txt_horn_num);
			diamondIconView = (ImageView) view.findViewById(R.id.diamond_icon);
			TextView nameView = (TextView) view.findViewById(R.id.txt_horn_name);
			TextView limitIncreaseView = (TextView) view
					.findViewById(R.id.army_limit_increase_num);
			ImageButton selectButton = (ImageButton) view
					.findViewById(R.id.btn_select_horn);
			// 加载图片
			Bitmap bitmap = ImageLoader.loadBitmapWithCache(item.iconUrl,
					ImageCategory.cimelia, this);
			// When no bitmap comes back, the icon stays empty until imageLoaded is called.
			if (bitmap != null) {
				iconView.setImageBitmap(bitmap);
			}
			nameView.setText(item.name + ":");
			limitIncreaseView.setText(item.limitIncrease);
			if (item.ownedCount > 0) {
				selectButton.setBackgroundResource(R.drawable.button_selector_use);
				diamondIconView.setVisibility(View.GONE);
				countView.setText("x" + item.ownedCount);
			} else {
				selectButton
						.setBackgroundResource(R.drawable.button_selector_functional_buy_hand);
				diamondIconView.setVisibility(View.VISIBLE);
				countView.setText("" + item.amount + "");
			}
			// The use and buy buttons share ConfirmItemListener, which is given this row.
			selectButton.setOnClickListener(new ConfirmItemListener(this));
			return view;
		}
		// //////////////////////////////////接口///////////////////////////////////
		@Override
		public void imageLoaded(Bitmap bitmap, String url) {
			// This skips rows whose views were never bound.
			if (iconView != null) {
				iconView.setImageBitmap(bitmap);
			}
		}
		// //////////////////////////////网络监听///////////////////////////////////
		@Override
		public void onCmmandFinished(BaseCommand command) {
			int commandId = command.commandId;
			// Only 7001 replies are handled. On result code 1, the owned count rises by one
			// locally and the count text is set to the bare number. The diamond icon is hidden,
			// the item goes to hornManager and the window returns. Any other result code shows the
			// server's message as a toast.
			if (commandId == 7001) {
				BaseCommand resCommand = (ShopBuyCommand) command;
				if (resCommand.resultCode == 1) {
					item.ownedCount++;
					countView.setText(""+item.ownedCount);
					hornManager.onResult(item);
					diamondIconView.setVisibility(View.GONE);
					frame.goBack();
				} else {
					MainUi.getInstance().animToast.show(resCommand.resultMessage);
				}
			}
		}
		// //////////////////////////////确认购买对话框///////////////////////////////
		class HornUseConfirmDialog extends AlertView {
			public final ResultPacket item;
			/**
			 * The message is formatted from the item's price and name and the armyLimit of the
			 * 8018 packet.
			 */
			public HornUseConfirmDialog(Context context,ResultPacket item) {
				super(context);
				this.item=item;
				ItemListPacket list = (ItemListPacket)GameProtocolUtil.getInstance().createProtocol(8018);
				String text=context.getString(R.string.S20120719001);
				text = String.format(text, item.amount,item.name,list.armyLimit);
				setMessage(text);
			}
			@Override
			public void onPrimaryClick() {
				// Creates the 7001 command, gives it a cost built from the item's id, and sends
				// it. The enclosing row is the listener, so the reply arrives in its
				// onCmmandFinished.
				ShopBuyCommand command = (ShopBuyCommand)GameProtocolUtil.getInstance().createProtocol(7001);
				command.setCost(new ResourceCost(item.itemId, 1, -1, (byte) 0, ""));
				GameProtocolUtil.getInstance().sendRequest(HornItemView.this,
						new int[]{7001});
			}
		}
	}
	
	@Override
	public View createScrollContent() {
		ViewGroup view = (ViewGroup) View.inflate(activity,
				R.layout.dialog_map_expedition_usejijiehao_content, null);
		// Clearing the inflated layout leaves the container holding only the item rows added
		// below.
		view.removeAllViews();
		
		ItemListPacket list = (ItemListPacket)GameProtocolUtil.getInstance().createProtocol(8018);
		// 遍历角号物品
		ArrayList<ResultPacket> items = list.items;
		int len = items.size();
		// With no items, the empty container is returned.
		if (len > 0) {
			HornItemView itemView;
			for (int i = 0; i < len; i++) {
				itemView = new HornItemView(items.get(i));
				View itemLayout = itemView.bindView();
				// 换背景
				int rId = i % 2 == 0 ? R.drawable.btn_game_list_normal_normal
						: R.drawable.btn_game_list_normal_focus;
				// Even indexes get the normal background and odd ones the focus background, so
				// rows 0 and 2 match while row 1 differs.
				itemLayout.setBackgroundResource(rId);
				view.addView(itemLayout);
			}
		}
		return view;
	}
}
