/*
 * Builds the military school's refresh dialog. The left side shows the school name with the level
 * of building 9. The right side shows an item panel and a list of speed-up entries, and a VIP
 * bottom view sits underneath. Item count, limit, icon, name and description come from the shared
 * 11001 officer data, and the entries come from the shared 8007 buff list. Both the use button and
 * each list entry start a ConscribeCommand: the button passes no index, and an entry passes its
 * buff id. When that command has reloaded 11001, it refreshes the current window.
 */
package officer.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.framework.view.NoScrollListView;
import com.belleria.war2victorylib.R;

import app.game.core.module.army.ArmyUtils;
import app.ui.window.BaseWindow;
import game.shop.treasure.VipBottomView;
import ui.buildspeed.SpeedDialog;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.GameProtocolUtil;
import app.command.buff.BuffData;
import app.command.buff.BuffDataList;
import app.command.officer.OfficerData;
import java.util.ArrayList;

public class MilitarySchoolWindow extends SpeedDialog {

	public MilitarySchoolWindow(String title, BaseWindow parent) {
		super(title, parent);
	}

	@Override
	public View createInnerView() {
		// onRefresh refreshes this bottom view.
		vipBottomView = new VipBottomView(activity, false);
		// vipBottomView must exist before onRefresh runs, because onRefresh calls refresh on it
		// with no null check.
		return vipBottomView.getView();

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
		super.onRefresh();
		vipBottomView.refresh();
	}

	@Override
	public View createLeftView() {
		// 左边内容
		View leftContent = View.inflate(activity, R.layout.military_school_refresh_left, null);
		TextView nameTe = (TextView) leftContent.findViewById(R.id.military_school_name);
		// The title is string S10205 followed by S09988 used as a format pattern, with the level
		// of building 9 filled in.
		nameTe.setText(activity.getString(R.string.S10205) + String.format(activity.getString(R.string.S09988), ArmyUtils.getBuildingLevel(9)));
		return leftContent;
	}

	@Override
	public View createRightView() {
		// 右边加速
		View buildspeedView = View.inflate(activity, R.layout.military_school_refresh_right, null);
		// 道具信息
		itemLayout = (ViewGroup) buildspeedView.findViewById(R.id.item_layout);
		// The item views are kept in fields so refreshItem can fill them in again later without
		// inflating the layout.
		itemLine = buildspeedView.findViewById(R.id.item_line);
		itemIcon = (ImageView) buildspeedView.findViewById(R.id.functional_stockpile_item_icon);
		itemName = (TextView) buildspeedView.findViewById(R.id.functional_stockpile_item_name);
		itemTip = (TextView) buildspeedView.findViewById(R.id.functional_stockpile_item_tip);
		itemDes = (TextView) buildspeedView.findViewById(R.id.functional_stockpile_item_des);
		useButton = (ImageButton) buildspeedView.findViewById(R.id.functional_stockpile_item_button_use);
		// 隐藏钻石及持有数量
		ImageView iamgeViewDiamond = (ImageView) buildspeedView.findViewById(R.id.imageview_diamond);
		iamgeViewDiamond.setVisibility(View.GONE);
		TextView textviewPossess = (TextView) buildspeedView.findViewById(R.id.textview_possess);
		textviewPossess.setVisibility(View.GONE);
		TextView textGuotaNumber = (TextView) buildspeedView.findViewById(R.id.text_guota_number);
		textGuotaNumber.setVisibility(View.GONE);
		// 设置按钮图片
		useButton.setBackgroundResource(R.drawable.button_selector_free_help);
		// 道具提示文字
		OfficerData offData = (OfficerData) GameProtocolUtil.getInstance().createProtocol(11001);
		// Shows the held count against the limit; for example, 3 held with a limit of 5 gives the
		// prefix text followed by "3/5".
		itemTip.setText(activity.getString(R.string.nv01s183) + offData.itemCount + "/" +offData.itemLimit);
		
		if(offData.itemCount>0){
			// When at least one item is held, the first buff with id 59 is removed from the shared
			// 8007 list before the adapter is built. Because of the break, only the first match is
			// removed, and the change stays in the shared list.
			BuffDataList list1 = (BuffDataList) GameProtocolUtil.getInstance().createProtocol(8007);
			ArrayList<BuffData> buffDatas = list1.getBuffs();
			int size = buffDatas.size();
			for(int i=0;i<size;++i){
				if(buffDatas.get(i).id==59){
					buffDatas.remove(i);
					break;
				}
			}
			
		}
		// The listener is handed this window, but its click path only plays a sound and starts a
		// ConscribeCommand.
		useButton.setOnClickListener(new ConscribeButtonListener(this));

		speedList = (NoScrollListView) buildspeedView.findViewById(R.id.list_view);
		// The list first gets the current value of the inherited stretched flag, and the flag is
		// then set to true, so any later build of this view passes true.
		speedList.setStretched(stretched);
		stretched = true;
		adapter = new SpeedAdapter(activity);
		speedList.setAdapter(adapter);
		// Runs last, because it writes to the item fields assigned above.
		refreshItem();
		return buildspeedView;
	}

	/** 刷新当前道具的显示 */
	public final void refreshItem() {
		OfficerData offData = (OfficerData) GameProtocolUtil.getInstance().createProtocol(11001);
		int visibility = View.VISIBLE;
		if (offData.itemCount > 0) {
			visibility = View.VISIBLE;
			ImageLoader.displayImage(offData.itemIcon, ImageCategory.cimelia, itemIcon);
			itemName.setText(offData.itemName);
			itemDes.setText(offData.itemDesc);
		} else {
			visibility = View.GONE;
		}
		itemLayout.setVisibility(visibility);
		itemLine.setVisibility(visibility);
	}

	/**
	 * Item widgets: these stay null until createRightView has run, and refreshItem uses them with
	 * no null check.
	 */
	public ViewGroup itemLayout;
	public View itemLine;
	public ImageView itemIcon;
	public TextView itemName;
	public TextView itemDes;
	public TextView itemTip;
	public ImageButton useButton;
	public VipBottomView vipBottomView;

	@Override
	public void onSpeedUp(BuffData buff, int index, boolean isNotice) {
		new ConscribeCommand(buff.id).execute();
	}
}
