/*
 * Shows one officer from the shared 11001 officer list and lets the player recruit that officer.
 * The constructor picks the officer at the given index and works out two flags: whether silver
 * resource 4 exceeds the officer's cost, and whether free slots remain. The left and right panes
 * and the bottom bar are built first. onRefresh, which onShow calls, then fills them from the
 * officer and the two flags. A click on the conscribe button calls conscribe, which hands a
 * TimedMessage to packet handler 36. The prop button opens the item explanation window.
 */
package officer.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.game.core.module.army.ArmyUtils;
import app.army.data.MarkerType;
import app.army.data.MessageHandler;
import app.army.data.PacketFactory;
import app.army.data.TimedMessage;
import app.game.message.ResourceProducer;
import app.ui.window.BaseWindow;
import app.ui.window.TwoPaneWindow;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.GameProtocolUtil;
import app.command.officer.Officer;
import app.command.officer.OfficerData;
import app.ui.util.UiHelper;

/**
 * 武将招募窗口
 */
public class OfficerInfoWindow extends TwoPaneWindow implements ImageLoader.ImageLoadListener, MarkerType{

	/** 当前选中的武将 */
	public Officer officer = null;
	/** 当前选中的武将的索引 */
	public final int index;
	/** 是否有足够的资金招募武将 */
	public boolean canConscribe = false;
	/** 是否有剩余空间可以招募武将 */
	public boolean hasSpace = false;
	/** 底部招募按钮 */
	public Button conscribeButton;

	/**
	 * Indexed by star minus 1, so a star value of 1 to 5 maps to star_1 to star_5.
	 */
	public static final int[] starImages = new int[] { R.drawable.star_1, R.drawable.star_2, R.drawable.star_3, R.drawable.star_4, R.drawable.star_5 };

	public ImageView headImage;

	public TextView nameText;

	public TextView levelText;

	public ImageView starsImage;

	public LinearLayout rightLayout;

	public TextView logisticsText;

	public TextView militaryText;

	public TextView knowledgeText;

	public TextView loyaltyText;

	public TextView salaryText;

	public TextView conditionsText;

	/**
	 * Built again on each conscribe call; submit passes whatever this field holds at that moment.
	 */
	public TimedMessage conscribeRequest;

	/**
	 * The officer data is read only once, here. If the list is null or empty, officer stays null
	 * and both flags stay false.
	 */
	public OfficerInfoWindow(BaseWindow parent, int index) {
		super(GameActivity.GAME_ACT, parent);
		this.setTabIndex(9);
		this.setTitle(activity.getString(R.string.S10205) + String.format(activity.getString(R.string.S09988), ArmyUtils.getBuildingLevel(9)));
		this.index = index;
		OfficerData data = (OfficerData) GameProtocolUtil.getInstance().createProtocol(11001);
		if (data.officers != null && data.officers.size() > 0) {
			// index must be a valid position in officers, or get throws.
			officer = data.officers.get(index);
			// 资源足够
			canConscribe = ResourceProducer.getInstance().getValue(4) > officer.cost;
			// For example, with 0 free slots hasSpace stays false and onRefresh shows the no-space
			// notice.
			if (data.freeSlots > 0) {
				// 有空位
				hasSpace = true;
			}
		}
	}

	/**
	 * Exposes the inherited activity so PropClickListener can build and show a
	 * PropIntroduceWindow.
	 */
	public static GameActivity getActivity(OfficerInfoWindow window) {
		return window.activity;
	}

	@Override
	public View createInnerView() {
		// The bottom bar holds only the conscribe button, and its enabled state is set in
		// onRefresh from canConscribe.
		ViewGroup buttom = (ViewGroup) View.inflate(activity, R.layout.conscribe_officer_buttom, null);
		conscribeButton = (Button) buttom.findViewById(R.id.conscribe_officer_button);
		conscribeButton.setOnClickListener(new ConscribeClickListener(this));
		buttom.setVisibility(View.VISIBLE);
		return buttom;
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
		// Refreshing on each show keeps the title and the fields current. The panes must already
		// have been created, because onRefresh uses their views directly.
		onRefresh();
	}

	@Override
	public void onRefresh() {
		// The title is built the same way as in the constructor, so it follows any change in
		// building 9's level.
		this.setTitle(activity.getString(R.string.S10205) + String.format(activity.getString(R.string.S09988), ArmyUtils.getBuildingLevel(9)));

		// 设置名字
		nameText.setText(officer.name);
		// 等级
		levelText.setText("lv." + officer.level);

		// 设置勤务改造
		logisticsText.setText("" + officer.logistics);
		// 设置军事
		militaryText.setText("" + officer.military);
		// 设置知识
		knowledgeText.setText("" + officer.knowledge);
		// 设置忠诚
		loyaltyText.setText("" + officer.loyal);
		// 俸禄
		salaryText.setText("" + officer.wages);

		// The cost turns red when resources do not exceed the cost. Since the test is strictly
		// greater, a resource of 500 against a cost of 500 still shows red.
		int useToCountColor = activity.getResources().getColor(R.color.white);
		if (!canConscribe) {
			useToCountColor = activity.getResources().getColor(R.color.red);
		}
		conditionsText.setTextColor(useToCountColor);
		conditionsText.setText(UiHelper.formatGroupedNumber(officer.cost));

		// 有没有剩余空位
		rightLayout.findViewById(R.id.officer_emainspace_none).setVisibility(hasSpace ? View.GONE : View.VISIBLE);
		// Together with the line above, this shows the no-space notice and its divider only when
		// hasSpace is false.
		rightLayout.findViewById(R.id.officer_emainspace_none_line).setVisibility(hasSpace ? View.GONE : View.VISIBLE);

		// 显示头像
		Bitmap bitmap = ImageLoader.loadBitmapWithCache(officer.icon, ImageCategory.officer, this);
		// On a cache miss, the default image is shown. Because this window is passed as the load
		// listener, imageLoaded can replace it later.
		if (bitmap != null) {
			headImage.setImageBitmap(bitmap);
		} else {
			headImage.setImageBitmap(ImageLoader.loadResourceBitmap(R.drawable.net_img_default));
		}

		// 设置星星
		starsImage.setImageResource(starImages[officer.star - 1]);
		// 按钮显示是否可以招募
		conscribeButton.setEnabled(canConscribe);
	}

	@Override
	public View createLeftView() {
		RelativeLayout contentLayout = (RelativeLayout) View.inflate(activity, R.layout.officer_info_content_left, null);
		headImage = (ImageView) contentLayout.findViewById(R.id.officer_head);
		nameText = (TextView) contentLayout.findViewById(R.id.left_title_text);
		levelText = (TextView) contentLayout.findViewById(R.id.officer_level);
		starsImage = (ImageView) contentLayout.findViewById(R.id.officer_stars);
		return contentLayout;
	}

	@Override
	public View createRightView() {
		rightLayout = (LinearLayout) View.inflate(activity, R.layout.officer_info_content_right, null);
		logisticsText = (TextView) rightLayout.findViewById(R.id.officer_logistics);
		militaryText = (TextView) rightLayout.findViewById(R.id.officer_military);
		knowledgeText = (TextView) rightLayout.findViewById(R.id.officer_knowledge);
		loyaltyText = (TextView) rightLayout.findViewById(R.id.officer_loyalty);
		salaryText = (TextView) rightLayout.findViewById(R.id.officer_salary);
		conditionsText = (TextView) rightLayout.findViewById(R.id.officer_conditions);
		ImageButton propButton = (ImageButton) rightLayout.findViewById(R.id.prop_btn);
		propButton.setOnClickListener(new PropClickListener(this));
		return rightLayout;
	}

	/**
	 * Callback from ImageLoader once the icon requested in onRefresh has loaded; it puts that
	 * bitmap on the head image.
	 */
	@Override
	public void imageLoaded(Bitmap bitmap, String url) {
		headImage.setImageBitmap(bitmap);
	}

	public void conscribe() {
		// 发送招募武将的命令
		conscribeRequest = new TimedMessage();
		// The message carries the officer id, and the list position goes into the count field.
		conscribeRequest.officerId = officer.id;
		conscribeRequest.count = this.index;
		// Handler 36 comes from PacketFactory and receives the request through submit.
		submit(PacketFactory.getInstance().getHandler(36));

	}

	public View getConscribeButton() {
		return conscribeButton;
	}

	/**
	 * Requires conscribe to have set conscribeRequest first; before that, the handler receives
	 * null.
	 */
	public void submit(MessageHandler handler) {
		handler.handle(conscribeRequest);
	}
}
