/*
 * Builds and drives the card entry page for a GameCardPayPage: initBody and initFrame bind views
 * and add one clickable item per card, and onViewsReady wires the pay button and draws the first
 * state. selectedCard and selectedAmount are the shared selection state: clicks on card items and
 * amount items change them, and refreshGameCardList re-renders styling, amounts, tips and hints
 * from them. On pay, both inputs are checked against the selected card's allowed lengths before
 * page.pay is called. Across orientation changes the selection and typed text are stored with
 * page.saveSelection and restored from getSavedSelection.
 */
package com.baidu.platformsdk.pay.channel.gamecard;

import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.pay.model.GameCardSelection;
import com.baidu.platformsdk.pay.model.PayTips;
import com.baidu.platformsdk.pay.model.ResultCodes;
import com.baidu.platformsdk.pay.base.BasePage;
import com.baidu.platformsdk.pay.widget.BDPFlowLayout;
import com.baidu.platformsdk.pay.widget.ScreenSizeObRelativeLayout;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.utils.InputUtils;
import com.baidu.platformsdk.utils.ScreenUtils;
import com.baidu.platformsdk.utils.StringUtils;

import java.util.List;

// 页面处理
public class GameCardPage extends BasePage {
	/** 当前游戏卡在游戏卡列表中的位置 */
	public int selectedCard = 0;
	/** 当前游戏卡的面额数组 */
	public String[] amounts;

	/**
	 * Index into amounts; set to the card's default on init and on card change, and to a clicked
	 * amount view's id.
	 */
	public int selectedAmount = 0;

	public TextView selectTitle; // 购卖面额标题

	public TextView selectContent; // 购卖面额内容

	public BDPFlowLayout amountLayout; // 面额选择布局

	public EditText cardNumberInput;// 输入卡号

	public EditText cardPasswordInput;// 输入密码

	public GameCardPayPage page;// 页面控制

	public Button payButton;// 交易按钮

	public LinearLayout surplusInfoLayout; // 账户余额情况父布局

	public TextView surplusInfoView;// 账户余额情况

	public TextView sweetInfoView;// 贴心提示

	public ViewGroup gameCardListView;// 游戏卡列表

	public ScrollView listScrollView; // 游戏卡列表滚动条

	public LinearLayout currentItemsLayout; // 当前购买商品的布局

	public TextView currentItemNameView; // 当前玩家正在购买的商品名

	public GameCardPage(ViewControllerManager pManager, GameCardPayPage payPage) {
		super(pManager, payPage);
		page = payPage;
	}

	@Override
	public void onInit() {
		// The card index is still 0 here, so the first card's default amount is used.
		selectedAmount = page.getDefaultAmountIndex(selectedCard);
	}

	// 将View变量与布局中的View对象绑定
	@Override
	public void initBody(ViewGroup pParentView) {
		amountLayout = (BDPFlowLayout) pParentView
				.findViewById(ResourceHelper.getId(activity,
						"bdp_paycenter_layout_line_feed_panel"));
		selectTitle = (TextView) pParentView.findViewById(ResourceHelper.getId(
				activity, "bdp_paycenter_tv_tip_select_title"));
		selectContent = (TextView) pParentView
				.findViewById(ResourceHelper
						.getId(activity, "bdp_paycenter_tv_tip_select_content"));
		surplusInfoLayout = (LinearLayout) pParentView.findViewById(ResourceHelper
				.getId(activity, "bdp_paycenter_layout_tip_pay_surplus_info"));
		surplusInfoView = (TextView) pParentView.findViewById(ResourceHelper
				.getId(activity, "bdp_paycenter_tv_tip_pay_surplus_info"));
		sweetInfoView = (TextView) pParentView.findViewById(ResourceHelper.getId(
				activity, "bdp_paycenter_tv_tip_sweet_info"));
		cardNumberInput = (EditText) pParentView.findViewById(ResourceHelper.getId(
				activity, "bdp_paycenter_et_card_number"));
		cardPasswordInput = (EditText) pParentView
				.findViewById(ResourceHelper.getId(activity,
						"bdp_paycenter_et_card_password"));
		payButton = (Button) pParentView.findViewById(ResourceHelper.getId(activity,
				"bdp_paycenter_btn_game_card_pay"));
	}

	// 绑定游戏卡列表的View变量
	@Override
	public void initFrame(ViewGroup pParentView, LinearLayout pL) {
		this.gameCardListView = (ViewGroup) pParentView
				.findViewById(ResourceHelper.getId(activity,
						"bdp_paycenter_layout_game_card_list"));
		// Cards are added once per frame build; each item's view id is its card index.
		addGameCardItems(gameCardListView);
	}

	@Override
	public void onViewsReady() {
		updateSurplusInfoVisibility();
		payButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doMoreClickLimit(v);
				final String cardNumber = cardNumberInput.getText()
						.toString().trim();
				String cardPassword = cardPasswordInput.getText()
						.toString().trim();

				// 判断输入的卡号，密码是不是满足条件
				if (checkCardNumber(cardNumber)
						&& checkCardPassword(cardPassword)) {
					page.pay(selectedCard, selectedAmount,
							cardNumber, cardPassword);
				}

			}
		});
		// Renders the first selection only after the pay button is wired.
		refreshGameCardList();
	}

	// 绑定当前的商品视图
	@Override
	public void refreshBody(ViewGroup pParentView) {
		// These views and the soft-input listener exist only in portrait, and toggleItemPanel
		// depends on that listener being set only here.
		if (!isLandscape()) {
			listScrollView = (ScrollView) pParentView
					.findViewById(ResourceHelper.getId(activity,
							"bdp_paycenter_layout_list_parent_sc"));
			currentItemsLayout = (LinearLayout) pParentView
					.findViewById(ResourceHelper.getId(activity,
							"bdp_paycenter_layout_curr_items"));
			currentItemNameView = (TextView) pParentView
					.findViewById(ResourceHelper.getId(activity,
							"bdp_paycenter_tv_curr_item_name"));
			setOnPortraitInputSoftModeListener(new ScreenSizeObRelativeLayout.OnInputSoftModeListener() {

				@Override
				public void onInputSoftModeChanged(boolean inputSoftMode) {
					toggleItemPanel(inputSoftMode);
				}
			});
		}
	}

	/**
	 * While the soft keyboard is shown, the card list is hidden and the selected card's name is
	 * shown in its place; the reverse happens when it closes.
	 */
	private void toggleItemPanel(boolean inputSoftMode) {
		currentItemNameView.setText(getCurrentItemName());
		listScrollView.setVisibility(inputSoftMode ? View.GONE : View.VISIBLE);
		currentItemsLayout
				.setVisibility(inputSoftMode ? View.VISIBLE : View.GONE);
	}

	// 获取布局资源id
	@Override
	public int getLandscapeLayoutId() {
		return ResourceHelper.getLayoutId(activity,
				"bdp_paycenter_pay_body_game_card_landscape");
	}

	// 添加游戏卡
	public void addGameCardItems(ViewGroup parent) {
		// View ids 0..count-1 equal card indices, and the click handler reads the id back as
		// selectedCard, so ids must stay equal to their index.
		for (int i = 0; i < page.getCardCount(); i++) {
			TextView gameCardItemView = (TextView) inflater.inflate(ResourceHelper.getLayoutId(activity,
					"bdp_paycenter_item_game_card"), null);
			gameCardItemView.setId(i);
			gameCardItemView.setText(page.getCardName(i));
			gameCardItemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					selectedCard = v.getId();
					// Changing card resets the amount to that card's default before re-rendering.
					selectedAmount = page.getDefaultAmountIndex(selectedCard);
					refreshGameCardList();
				}
			});
			parent.addView(gameCardItemView);
		}
	}

	// 获取布局资源id
	@Override
	public int getPortraitLayoutId() {
		int layoutId;
		// Nine or more cards use the standard layout and fewer use the small-card one. Example: 8
		// cards selects the small-card layout.
		if (page.getCardCount() >= 9) {
			layoutId = ResourceHelper.getLayoutId(activity,
					"bdp_paycenter_pay_body_game_card");
		} else {
			layoutId = ResourceHelper.getLayoutId(activity,
					"bdp_paycenter_pay_body_game_card_smallcard");
		}
		return layoutId;
	}

	public String getCurrentItemName() {
		return page.getCardName(selectedCard);
	}

	public void refreshGameCardList() {
		// Padding is read before and reapplied after the background change, since setting a
		// background can alter a view's padding.
		for (int i = 0; i < gameCardListView.getChildCount(); i++) {
			TextView item = (TextView) gameCardListView.getChildAt(i);
			int bottom = item.getPaddingBottom();
			int top = item.getPaddingTop();
			int right = item.getPaddingRight();
			int left = item.getPaddingLeft();
			if (item.getId() == selectedCard) {
				item.setTextColor(Color.WHITE);
				item.setBackgroundResource(ResourceHelper.getDrawableId(activity,
						"bdp_paycenter_selector_info"));
			} else {
				item.setTextColor(Color.BLACK);
				item.setBackgroundColor(Color.TRANSPARENT);
			}
			item.setGravity(Gravity.CENTER);
			item.setPadding(left, top, right, bottom);
		}
		// refreshInputHints clears both inputs, so any text restored later must be set after this
		// call.
		populateAmounts();
		showCardTip(selectedCard);
		refreshInputHints();
		refreshCardHints();
		hideInputKeyboard();
	}

	/**
	 * populate Amounts for GameCard Page
	 */
	private void populateAmounts() {
		amounts = page.getAmounts(selectedCard);
		// Amount views are rebuilt on each refresh, and their ids are indexes into amounts.
		amountLayout.removeAllViews();
		TextView amountView;
		for (int i = 0; i < amounts.length; i++) {
			amountView = (TextView) inflater.inflate(ResourceHelper.getLayoutId(activity,
					"bdp_paycenter_item_game_amount"), null);
			amountView.setId(i);
			amountView.setText(String.format(
					ResourceHelper.getString(activity,
							"bdp_paycenter_pay_money_unit"),
					amounts[i]));
			amountView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					setAmountSelectBg(v);
				}
			});
			amountLayout.addView(amountView);
			// Only the view at selectedAmount is marked, which also updates the account tip; an
			// out-of-range index marks none.
			if (i == selectedAmount) {
				setAmountSelectBg(amountView);
			}
		}
	}

	private void refreshInputHints() {
		setCardNumberHint();
		setCardPasswordHint();
	}

	private void setCardNumberHint() {
		// Clears typed text so it never carries over to another card.
		cardNumberInput.setText("");
		List<Integer> pLengths = page.getCardNumberLengths(selectedCard);
		StringBuffer cardNumberHint = new StringBuffer(ResourceHelper.getString(activity, "bdp_paycenter_pay_card_number_limit"));
		// A length is added to the hint only when the card allows exactly one. Example: [16] adds
		// 16, while [16, 19] or an empty list leaves the base hint.
		if (hasSingleLength(pLengths)) {
			cardNumberHint.append("("
					+ String.format(ResourceHelper.getString(activity,
							"bdp_paycenter_tip_card_number"), pLengths.get(0))
					+ ")");
		}
		cardNumberInput.setHint(cardNumberHint);
		cardNumberInput.setHintTextColor(ResourceHelper.getColor(activity,
				"bdp_color_text_hint"));
	}

	private void setCardPasswordHint() {
		cardPasswordInput.setText("");
		List<Integer> pLengths = page.getCardPasswordLengths(selectedCard);
		StringBuffer hintBuffer = new StringBuffer(ResourceHelper.getString(activity,
				"bdp_paycenter_pay_card_pwd_limit"));
		if (hasSingleLength(pLengths)) {
			hintBuffer.append("("
					+ String.format(ResourceHelper.getString(activity,
							"bdp_paycenter_tip_card_pass"), pLengths.get(0))
					+ ")");
		}
		cardPasswordInput.setHint(hintBuffer);
		cardPasswordInput.setHintTextColor(ResourceHelper.getColor(activity,
				"bdp_color_text_hint"));
	}

	/**
	 * Null-safe, so a missing list just yields the plain hint.
	 */
	private boolean hasSingleLength(List<Integer> pLengths) {
		return pLengths != null && pLengths.size() == 1;
	}

	private void refreshCardHints() {
		selectTitle.setText(page.getSelectTitle(selectedCard));
		selectContent.setText(page.getSelectContent(selectedCard));
	}

	// 选中面额并更新账户余额提示
	private void setAmountSelectBg(View selectedView) {
		// Stores the clicked view's id, which is its amount index.
		selectedAmount = selectedView.getId();
		amountLayout.setViewClickBg(selectedView);
		// 更新 账户余额提示信息
		String message;
		// The tip depends on whether page.canPayFromAccount allows the selected card and amount.
		if (page.canPayFromAccount(selectedCard, selectedView.getId())) {
			message = ResourceHelper.getString(activity,
							"bdp_paycenter_tip_pay_info_inaccount");
		} else {
			message = ResourceHelper.getString(activity,
							"bdp_paycenter_tip_unpay_info_inaccount");
		}
		// The styled span is bounded by 1 and message.length() - 1 within the message.
		PayTips.showSpannedText(
				surplusInfoView,
				message,
				ResourceHelper.getColor(activity, "bdp_color_666666"),
				1, message.length() - 1);
	}

	private void showCardTip(int pPosition) {
		String title = ResourceHelper.getString(activity,
				"bdp_paycenter_tip_card_info_title");
		// The tip is prefixed with its title, and only the title part (0 to title.length()) is
		// coloured.
		String message = title + page.getCardTip(pPosition);
		PayTips.showColoredText(sweetInfoView, message,
				ResourceHelper.getColor(activity, "bdp_color_ff3300"), 0, title.length());
	}

	private void updateSurplusInfoVisibility() {
		// Account balance info appears only when the amount is fixed.
		surplusInfoLayout.setVisibility(page.isAmountFixed() ? View.VISIBLE : View.GONE);
	}

	private boolean checkCardNumber(String cardNumber) {
		List<Integer> pCardNumberLengths = page.getCardNumberLengths(selectedCard);
		// An empty number, or one whose length ResultCodes.matchesCode rejects against the card's
		// allowed lengths, shows an error toast and blocks payment.
		if (TextUtils.isEmpty(cardNumber)
				|| !ResultCodes.matchesCode(
						cardNumber.length(), pCardNumberLengths)) {
			Toast.makeText(
					activity,
					ResourceHelper.getString(activity,
							"bdp_paycenter_pay_card_number_error"),
					Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	private boolean checkCardPassword(String cardPassword) {
		List<Integer> pCardPasswordLengths = page.getCardPasswordLengths(selectedCard);
		// Same rule as the card number, applied to the password lengths.
		if (TextUtils.isEmpty(cardPassword)
				|| !ResultCodes.matchesCode(
						cardPassword.length(), pCardPasswordLengths)) {
			Toast.makeText(
					activity,
					ResourceHelper.getString(activity,
							"bdp_paycenter_pay_card_pwd_error"),
					Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	@Override
	public void onEnterNewScreenOrientation() {
		super.onEnterNewScreenOrientation();
		// Restores only on a real orientation change with a saved selection; the text is set after
		// refreshGameCardList because that call clears the inputs.
		if (isOrientationChanged()) {
			if (page.getSavedSelection() != null) {
				GameCardSelection selection = page.getSavedSelection();
				selectedCard = selection.cardIndex;
				selectedAmount = selection.amountIndex;
				refreshGameCardList();
				cardNumberInput.setText(selection.cardNumber);
				cardPasswordInput.setText(selection.cardPassword);
			}
		}
	}

	@Override
	public void onExitOldScreenOrientation() {
		super.onExitOldScreenOrientation();
		// Saves untrimmed input text together with both indices before the old orientation is torn
		// down.
		GameCardSelection selection = new GameCardSelection();
		selection.cardNumber = cardNumberInput.getText().toString();
		selection.cardPassword = cardPasswordInput.getText().toString();
		selection.cardIndex = selectedCard;
		selection.amountIndex = selectedAmount;
		page.saveSelection(selection);
	}

	private void hideInputKeyboard() {
		// The keyboard is hidden only in portrait orientation.
		if (ScreenUtils.getOrientation(activity) == Configuration.ORIENTATION_PORTRAIT) {
			InputUtils.hideSoftInput(cardNumberInput, activity);
			InputUtils.hideSoftInput(cardPasswordInput, activity);
		}
	}
}
