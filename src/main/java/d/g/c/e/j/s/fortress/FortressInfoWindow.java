/*
 * Two-pane window for a fortress, filled from the protocol 14030 response read in the constructor.
 * The fortress name becomes the title. createContentView writes the coordinates, legion, leader,
 * area level name, fortress name and defense into the views, and loads the area, badge and head
 * images by id. It also attaches the collect and report listeners, which reach the response
 * through getFortressData.
 */
package d.g.c.e.j.s.fortress;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.GameProtocolUtil;
import app.command.legion.ProduceResponse;
import app.ui.window.TwoPaneWindow;

/**
 * 要塞信息窗口
 */
public class FortressInfoWindow extends TwoPaneWindow {

	/**
	 * 坐标位置
	 */
	public final int posX;

	/**
	 * posX and posY are stored from the constructor, but the texts and listeners in this class use
	 * gridX and gridY from the response.
	 */
	public final int posY;

	/**
	 * 要塞数据
	 */
	public final ProduceResponse fortressData;

	public FortressInfoWindow(Context context, int posX, int posY) {
		super(GameActivity.GAME_ACT, null);// 主要UI框架
		this.posX = posX;
		this.posY = posY;
		this.fortressData = (ProduceResponse) GameProtocolUtil.getInstance() //从请求协议列表新建协议对象
				.createProtocol(14030);
		// The title depends on fortressData, so the response must be read before this call.
		setTitle(fortressData.fortressName);
	}

	/**
	 * 创建内部视图
	 */
	@Override
	public View createInnerView() {
		return null;
	}

	/**
	 * 隐藏窗口时发送
	 */
	@Override
	public void onHide() {
	}
	
	/**
	 * 关闭窗口时发送
	 */
	@Override
	public void onClose() {
	}

	/**
     * 切出本窗口发送
     */
	@Override
	public void onSwitchOut() {
	}

	/**
	 * 显示窗口时发送
	 */
	@Override
	public void onShow() {

	}

	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {
		
	}

	/**
	 * 创建左侧视图
	 */
	@Override
	public View createLeftView() {
		View v = View.inflate(activity, R.layout.legion_fortress_left_layout,
				null);
		return v;
	}

	/**
	 * 创建右侧视图
	 */
	@Override
	public View createRightView() {
		View v = View
				.inflate(activity, R.layout.legion_fortress_layout, null);
		return v;
	}

	/**
	 * Formats a coordinate pair in square brackets, so (12, 34) gives "[12,34]".
	 */
	public final String formatCoordinate(int posX, int posY) {
		return "[" + posX + "," + posY + "]";
	}

	/**
	 * 覆盖创建窗口内容 View
	 */
	@Override
	public View createContentView() {
		View contentView = super.createContentView();
		TextView coordinate = (TextView) contentView
				.findViewById(R.id.coordinate);
		TextView areaOfLegion = (TextView) contentView
				.findViewById(R.id.legion_name);
		TextView legionLeaderName = (TextView) contentView
				.findViewById(R.id.dlegion_leader_name);
		TextView legionOfArea = (TextView) contentView
				.findViewById(R.id.legion_of_area);
		TextView legionFortressName = (TextView) contentView
				.findViewById(R.id.legion_fortress_name);
		TextView legionFortressDefense = (TextView)contentView
		.findViewById(R.id.legion_fortress_defense);
		
		ImageView collectd = (ImageView) contentView
				.findViewById(R.id.map_collect);
		// Both listeners hold this window and read its fortressData when clicked, so they always
		// see the response this window was built with.
		collectd.setOnClickListener(new FortressCollectClickListener(this));

		ImageView report = (ImageView) contentView
				.findViewById(R.id.map_battlereport);
		report.setOnClickListener(new FortressReportClickListener(this));

		ImageView areaIcon = (ImageView) contentView
				.findViewById(R.id.area_icon);
		ImageView legionIcon = (ImageView) contentView
				.findViewById(R.id.union_icon);
		ImageView legionLeaderIcon = (ImageView)contentView
		.findViewById(R.id.head_icon);


		coordinate.setText(formatCoordinate(fortressData.gridX,
				fortressData.gridY));
		areaOfLegion.setText(fortressData.legionName);
		legionLeaderName.setText(fortressData.leaderName);
		// Area levels 1 to 11 each map to a string resource; see getLevelNameRes.
		legionOfArea.setText(getLevelNameRes(fortressData.areaLevel));
		legionFortressName.setText(fortressData.fortressName);
		// Shows defense over max defense, so 40 and 100 give "40/100".
		legionFortressDefense.setText(fortressData.defense+"/"+fortressData.maxDefense);

		// The area image is looked up by the area level number used as its id.
		ImageLoader.displayById(fortressData.areaLevel, //区域等级
				ImageCategory.area,
				areaIcon);
		ImageLoader.displayById(fortressData.badgeId, //徽章
				ImageCategory.badget,
				legionIcon);
		ImageLoader.displayById(fortressData.headId,//头像
				ImageCategory.head,
				legionLeaderIcon);
		return contentView;
	}

	/**
	 * Maps area levels 1 to 11 to their name resources in order; any other level, including 0 and
	 * negative values, returns -1.
	 */
	public static int getLevelNameRes(int level) {
		switch (level) {
		case 1:
			return R.string.S11592;
		case 2:
			return R.string.S11593;
		case 3:
			return R.string.S11594;
		case 4:
			return R.string.S11595;
		case 5:
			return R.string.S11596;
		case 6:
			return R.string.S11597;
		case 7:
			return R.string.S11598;
		case 8:
			return R.string.S11599;
		case 9:
			return R.string.S11600;
		case 10:
			return R.string.S11601;
		case 11:
			return R.string.S11602;
		}
		return -1;
	}

	/**
	 * Static accessor the two click listeners use to reach the window's response data.
	 */
	public static ProduceResponse getFortressData(FortressInfoWindow self) {
		return self.fortressData;
	}

}
