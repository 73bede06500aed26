/*
 * Holds what the game card screen shows: the game card channels of the picked entry, the order,
 * the amount to start with and a saved selection. GameCardPage builds the view from it in both
 * orientations. It queries the card list by index and finally calls pay, which hands the chosen
 * channel, face value and typed card to the listener. setPayData must run before any per-card
 * query, because those queries index cards and read order.
 */
package com.baidu.platformsdk.pay.channel.gamecard;

import com.baidu.platformsdk.controller.OrientationViewController;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.pay.base.PayBaseController;
import com.baidu.platformsdk.pay.channel.PayChannel;
import com.baidu.platformsdk.pay.channel.PayChannel2;
import com.baidu.platformsdk.pay.model.GameCardSelection;
import com.baidu.platformsdk.pay.model.MoneyUtils;
import com.baidu.platformsdk.pay.model.PayOrder;
import com.baidu.platformsdk.resource.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The game card screen's state: the game cards of the channel the user picked, their face values
 * and card rules, the order and the amount to start with. GameCardPage shows it; pay hands the
 * chosen card, face value and typed card to the listener.
 */
public class GameCardPayPage extends PayBaseController {

	/**
	 * Indexes into this list are the card numbers that every per-card getter takes. They must lie
	 * between 0 and getCardCount() - 1.
	 */
	public final List<PayChannel<GameCardParams>> cards = new ArrayList<PayChannel<GameCardParams>>();
	public PayOrder order;
	/** The amount to start with, in cents; 0 lets the user choose. */
	public long amount;
	/**
	 * Only stored and returned here; the page decides what it changes.
	 */
	public boolean amountFixed;
	public OnMoneySelectListener listener;
	/**
	 * Stays null until saveSelection is called; it lets the page restore the user's last choice.
	 */
	public GameCardSelection savedSelection;

	public GameCardPayPage(ViewControllerManager manager) {
		super(manager);
	}

	public void setAmount(long amount) {
		this.amount = amount;
	}

	@SuppressWarnings("unchecked")
	public void setPayData(PayChannel2 entry, PayOrder order) {
		this.order = order;
		cards.clear();
		for (PayChannel<?> channel : entry.getChannels()) {
			if (channel.getParams() instanceof GameCardParams) {
				cards.add((PayChannel<GameCardParams>) channel);
			}
		}
	}

	public void setAmountFixed(boolean amountFixed) {
		this.amountFixed = amountFixed;
	}

	public boolean isAmountFixed() {
		return amountFixed;
	}

	public void setOnGameCardPayMoneySelectListener(OnMoneySelectListener listener) {
		this.listener = listener;
	}

	public int getCardCount() {
		return cards.size();
	}

	public String getCardName(int card) {
		return cards.get(card).getParams().getCardName();
	}

	private List<Long> amountsOf(int card) {
		return cards.get(card).getParams().getAmountOptions();
	}

	/** The card's face values, as text in yuan. */
	public String[] getAmounts(int card) {
		// MoneyUtils turns the cent values into display strings, in the same order as the face
		// value indexes.
		return MoneyUtils.toStringArray(amountsOf(card));
	}

	/** The first face value that covers the amount to start with; the first when none does. */
	public int getDefaultAmountIndex(int card) {
		// For example, with face values [1000, 3000, 5000] and amount 2000 the result is 1; with
		// amount 0 it is 0. With amount 6000 no value covers it, so the result falls back to 0. An
		// empty list also gives 0.
		List<Long> amounts = amountsOf(card);
		for (int i = 0; i < amounts.size(); i++) {
			if (amounts.get(i) >= amount) {
				return i;
			}
		}
		return 0;
	}

	public List<Integer> getCardNumberLengths(int card) {
		return cards.get(card).getParams().getCardNumberLengths();
	}

	public List<Integer> getCardPasswordLengths(int card) {
		return cards.get(card).getParams().getCardPasswordLengths();
	}

	public String getSelectTitle(int card) {
		return getCardName(card);
	}

	/** What one yuan of the card buys. */
	public String getSelectContent(int card) {
		// The card index is not used; the text comes from the order's ratio and product name, put
		// into the resource's format string.
		return String.format(ResourceHelper.getString(context, "bdp_paycenter_exchange_ratio"), order.getRatio(),
				order.getProductName());
	}

	public String getCardTip(int card) {
		return cards.get(card).getHintText();
	}

	/** A face value above the order's amount leaves the rest in the account. */
	public boolean canPayFromAccount(int card, int amountIndex) {
		List<Long> amounts = amountsOf(card);
		// An out-of-range index gives false instead of throwing. For example, with an order of
		// 2500 cents, a face value of 3000 gives true, while 2500 gives false because the test is
		// strictly greater.
		return amountIndex >= 0 && amountIndex < amounts.size() && amounts.get(amountIndex) > order.getTotalPriceCent();
	}

	public void saveSelection(GameCardSelection selection) {
		this.savedSelection = selection;
	}

	public GameCardSelection getSavedSelection() {
		return savedSelection;
	}

	public void pay(int card, int amountIndex, String cardNumber, String cardPassword) {
		// Without a listener the call does nothing. amountIndex is not range-checked here, so an
		// index outside the card's face values throws.
		if (listener != null) {
			listener.onMoneySelected(cards.get(card), amountsOf(card).get(amountIndex), cardNumber, cardPassword);
		}
	}

	@Override
	public OrientationViewController onCreateLandscapeViewController(ViewControllerManager manager) {
		// Both orientations get the same page type over this one state object.
		return new GameCardPage(manager, this);
	}

	@Override
	public OrientationViewController onCreatePortraitViewController(ViewControllerManager manager) {
		return new GameCardPage(manager, this);
	}
}
